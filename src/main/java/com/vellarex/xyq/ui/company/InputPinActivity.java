/*
 * Sets a six-character PIN and logs in with it. Once both fields match, it calls loginByUserId
 * with the PIN, the launch intent's "userId" extra, a fresh random code and context. Any reply
 * that reaches onResult opens MainActivity and passes "userUniqueId" on; onFailure is empty, so a
 * failed login leaves the screen unchanged.
 */
package com.vellarex.xyq.ui.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;
import com.vellarex.xyq.ui.MainActivity;

import app.data.repo.LoginPresenter2;
import app.update.view.MessageView;
import app.dialog.RandomUtils;

import javax.inject.Inject;

public class InputPinActivity extends BaseActivity implements MessageView, View.OnClickListener {

    @Inject
    public LoginPresenter2 presenter;

    public Unbinder unbinder;

    public TextView pinInput;

    public TextView confirmPinInput;
    public String secretKey = "YOUR_SECRET_KEY";
    public String ivValue = "YOUR_IV";
    public String randomCode = "123456";


    //--------------------------------------


    @Override
    public void onFailure() {

    }

    @Override
    public void onResult(String resultMsg) {

            // resultMsg is not read; every reply delivered here leads to MainActivity.
            Intent intent = new Intent(InputPinActivity.this, MainActivity.class);
            intent.putExtra("userUniqueId", getIntent().getStringExtra("userUniqueId"));
            startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public Context context;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                onBackPressed();
                break;
            case R.id.login_btn:
                // Both fields must be exactly six characters before equality is checked. Example:
                // "12345" and "12345" show pin_input_info, not the mismatch toast.
                if (pinInput.getText().toString().length() == 6 && confirmPinInput.getText().toString().length() == 6) {
                    if (!pinInput.getText().toString().equals(confirmPinInput.getText().toString())) {
                        showToast("两次输入不一致");
                    } else {
                        // A new code is generated for every submission and passed with it.
                        randomCode = RandomUtils.generate(); // 生成随机码
                        presenter.loginByUserId(pinInput.getText().toString(),getIntent().getStringExtra("userId"), randomCode, context);
                    }
                } else {
                    showToast(getString(R.string.pin_input_info));
                }
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputpin);
        context = this;
        unbinder = ButterKnife.bind(this);
        component.injectInputPinActivity(this);
        presenter.setView(this);


        pinInput = findViewById(R.id.pin_input);
        // These clicks reach onClick, but no case matches the field ids, so nothing happens.
        pinInput.setOnClickListener(this);
        confirmPinInput = findViewById(R.id.pin_confirm_input);
        confirmPinInput.setOnClickListener(this);

        findViewById(R.id.go_back).setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detachView();
    }


}
