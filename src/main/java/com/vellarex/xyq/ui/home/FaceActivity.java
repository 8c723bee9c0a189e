/*
 * Collects a real name and an ID number and hands them back to the caller as activity result
 * extras "idCardName" and "idCardNum" with RESULT_OK. Leaving by the back button or the system
 * back key returns RESULT_CANCELED with no data. HomeFragment starts it with request code 4 and
 * passes the two values on to its identity submission.
 */
package com.vellarex.xyq.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.vellarex.xyq.R;

import app.dialog.ToastUtils;

public class FaceActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText name;
    public EditText idCard;
    public String nameText;
    public String idCardText;

    /**
     * Trims both fields into nameText and idCardText, then checks the name first: for input "  "
     * and "123" the name trims to empty, so only the name toast shows and false returns. The
     * fields are filled even when the check fails.
     */
    public final boolean validateInput() {
        nameText = name.getText().toString().trim();
        idCardText = idCard.getText().toString().trim();
        if (TextUtils.isEmpty(nameText)) {
            ToastUtils.showShortToast(this, "请输入真实姓名！");
            return false;
        }
        if (TextUtils.isEmpty(idCardText)) {
            ToastUtils.showShortToast(this, "请输入身份证号！");
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        name = findViewById(R.id.et_name);
        idCard = findViewById(R.id.et_id_card);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.face_confirm).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour so the caller always gets an explicit
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            onBackPressed();
        } else if (id == R.id.face_confirm && validateInput()) {
            // return the entered name and ID number to the caller
            Intent intent = new Intent();
            intent.putExtra("idCardName", nameText);
            intent.putExtra("idCardNum", idCardText);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
