/*
 * Collects a name, an ID number and a phone number. When name and ID are both non-blank after
 * trimming, the confirm button returns result code 9 with the trimmed phone as "phone_num", then
 * finishes. Otherwise it shows a long toast; the back icon calls onBackPressed.
 */
package com.vellarex.xyq.ui;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vellarex.xyq.R;

import app.dialog.ToastUtils;

public class UpdateUserInfoActivity extends AppCompatActivity {
    public EditText nameInput;

    public EditText idCardInput;

    public EditText phoneInput;

    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_info);
        nameInput = findViewById(R.id.et_name);
        idCardInput = findViewById(R.id.et_id_card);
        phoneInput = findViewById(R.id.et_phone);
        backButton = findViewById(R.id.iv_back);
        findViewById(R.id.go_updateSure).setOnClickListener(v -> {
            // Because of trim, input made only of spaces counts as empty. The phone is not
            // checked, so an empty phone is returned as "".
            if (nameInput.getText().toString().trim().equals("") || idCardInput.getText().toString().trim().equals("")) {
                ToastUtils.showToastWithDuration(UpdateUserInfoActivity.this, "身份证或者姓名为空", Toast.LENGTH_LONG);
            } else {
                // putExtra returns the same launch intent, so the caller gets its original extras
                // plus phone_num.
                setResult(9, getIntent().putExtra("phone_num", phoneInput.getText().toString().trim()));
                finish(); // 返回到上一个活动
            }
        });

        backButton.setOnClickListener(v -> onBackPressed());

    }
}
