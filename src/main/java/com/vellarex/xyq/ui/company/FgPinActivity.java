/*
 * Resets the PIN by SMS. The countdown button asks the presenter for a "changePin" code and starts
 * a 60-second label countdown. The login button checks that both PIN fields are six characters and
 * equal, then submits the phone, new PIN, serverToken and entered code. Both replies come back to
 * onResult, which tells them apart by requestType; the PIN reply finishes all activities through
 * App and opens SelectCompanyActivity. context is set in onCreate before any presenter call
 * receives it.
 */
package com.vellarex.xyq.ui.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellarex.xyq.App;
import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;
import com.vellarex.xyq.customview.ValidCodeButton;

import app.data.repo.LoginPresenter2;
import app.update.view.MessageView;
import app.dialog.RandomUtils;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class FgPinActivity extends BaseActivity implements MessageView, View.OnClickListener {

    @Inject
    public LoginPresenter2 presenter;

    public Unbinder unbinder;

    public EditText phoneInput;

    public EditText newPinInput;
    public EditText confirmPinInput;
    public EditText codeInput;
    public ValidCodeButton validCodeButton;
    public String secretKey = "YOUR_SECRET_KEY";
    public String ivValue = "YOUR_IV";
    public int countdownSeconds = 60;
    public CountDownTimer countDownTimer;
    public String randomCode = "123456";
    /**
     * Taken from the "data" field of the code reply. It is null until a code reply parses, and it
     * is sent as is with the PIN.
     */
    public String serverToken;


    /**
     * "1" while a code request is out, "2" after the PIN is submitted. onResult uses it to tell the
     * two responses apart.
     */
    public String requestType = "1";
    //--------------------------------------


    @Override
    public void onFailure() {

    }

    @Override
    public void onResult(String resultMsg) {
        if ("2".equals(requestType)) {
            App.getInstance().finishAll();
            Intent intent = new Intent();
            intent.setClass(context, SelectCompanyActivity.class);
            startActivity(intent);
        } else {
            // For the code request, "data" must be the token string. If parsing fails, serverToken
            // keeps its old value, which is null at first, and the user is told of the failure.
            try {
                JSONObject obj = new JSONObject(resultMsg);
                serverToken = obj.getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("服务异常");
            }
        }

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
                // Example: "123456" twice passes; "12345" shows pin_input_info; "123456" with
                // "654321" shows the mismatch toast. Only the length is checked, not whether the
                // characters are digits.
                if (newPinInput.getText().toString().length() == 6 && confirmPinInput.getText().toString().length() == 6) {
                    if (!newPinInput.getText().toString().equals(confirmPinInput.getText().toString())) {
                        showToast("两次输入不一致");
                    } else {
                        randomCode = RandomUtils.generate(); // 生成随机码
                        // This must be set before the call so that the response, whenever it
                        // arrives, takes the PIN branch in onResult.
                        requestType = "2";
                        presenter.setPinWithSms(phoneInput.getText().toString(), newPinInput.getText().toString(), serverToken, codeInput.getText().toString(), context);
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
        setContentView(R.layout.activity_fgpin);
        context = this;
        unbinder = ButterKnife.bind(this);
        component.injectFgPinActivity(this);
        presenter.setView(this);

        validCodeButton = findViewById(R.id.countdown_btn);
        newPinInput = findViewById(R.id.new_pin);
        // Clicks on the PIN fields go to onClick, whose switch has no case for their ids, so
        // tapping them does nothing extra.
        newPinInput.setOnClickListener(this);
        confirmPinInput = findViewById(R.id.confirm_pin);
        confirmPinInput.setOnClickListener(this);

        phoneInput = findViewById(R.id.phone_input);
        codeInput = findViewById(R.id.code_input);

        findViewById(R.id.go_back).setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);

        validCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting it back to "1" makes the coming reply be parsed as a token, even after
                // an earlier PIN attempt has left it at "2".
                requestType = "1";
                presenter.sendSmsCode(phoneInput.getText().toString(), "changePin", context);
                // Cancelling the previous timer means only one countdown writes to the label.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Runs 60000 ms in 1000 ms ticks and shows the whole seconds left; for example
                // 42500 ms remaining shows 42.
                countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        validCodeButton.setText((millisUntilFinished / 1000) + "秒后重新获取");
                    }

                    @Override
                    public void onFinish() {
                        validCodeButton.setText("点击重新获取");
                    }
                }.start();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detachView();
        // Stops tick callbacks from writing to validCodeButton after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


}
