/*
 * Shows one person's name, work number and phone, all read from the launching intent's extras, and
 * offers two buttons. One button goes back. The other opens SfzOcrActivity and forwards the userId
 * kept in onCreate, plus name, phone and userUniqueId, which are read again from the same intent
 * at click time.
 */
package com.vellarex.xyq.ui.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;

public class PersonActivity extends BaseActivity {

    public Context context;

    public TextView nameText;

    public TextView workNumberText;

    public TextView phoneText;

    public String userId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_person);

        // Kept so the click listener can hand its intent a context. It stays
        // null until this line runs.
        context = PersonActivity.this;

        //姓名
        nameText = findViewById(R.id.name_text);
        workNumberText = findViewById(R.id.work_number_text);
        phoneText = findViewById(R.id.phone_text);

        nameText.setText(getIntent().getStringExtra("name"));
        // The work number arrives under the key "gonghao". It is only displayed and is not passed
        // on to the next screen.
        workNumberText.setText(getIntent().getStringExtra("gonghao"));
        phoneText.setText(getIntent().getStringExtra("phone"));

        // Replaces the "" default; if the intent has no userId extra, getStringExtra gives null,
        // and null is what the button forwards.
        userId = getIntent().getStringExtra("userId");


        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });

        findViewById(R.id.fade_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent();
                mIntent.setClass(context, SfzOcrActivity.class);

                mIntent.putExtra("name", getIntent().getStringExtra("name"));
                mIntent.putExtra("phone", getIntent().getStringExtra("phone"));
                mIntent.putExtra("userUniqueId", getIntent().getStringExtra("userUniqueId"));
                mIntent.putExtra("userId", userId);

                startActivity(mIntent);

            }
        });



    }



}
