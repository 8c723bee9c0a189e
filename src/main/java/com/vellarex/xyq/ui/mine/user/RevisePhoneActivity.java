/*
 * Changes the phone number in two steps through CodeView callbacks. The code button validates the
 * typed number and asks LoginPresenter to send an SMS code. The confirm button validates the
 * number again, checks that the code has six characters, and sends the number and code for
 * verification. The presenter answers with onStatusChanged or onFailed, carrying the step constant
 * it was given: 1 for sending, 2 for verifying. phoneNumber is shared state, rewritten by every
 * checkPhoneNumber call and saved to preferences only after verification succeeds.
 */
package com.vellarex.xyq.ui.mine.user;

import android.os.Bundle;
import android.widget.EditText;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;
import com.vellarex.xyq.customview.ValidCodeButton;

import app.data.repo.LoginPresenter;
import app.dialog.RandomUtils;
import app.dialog.SpHelper;
import app.update.view.CodeView;

import javax.inject.Inject;

/**
 * Changes the stored phone number once an SMS code sent to the new number is confirmed.
 */
public class RevisePhoneActivity extends BaseActivity implements CodeView {

    public String phoneNumber;
    /**
     * The step tags go to the presenter and come back in the callbacks, which is how they tell
     * which request answered.
     */
    public final int stepSendCode = 1;
    public final int stepVerifyCode = 2;

    @Inject
    public LoginPresenter presenter;

    public EditText etPhoneNum;
    public EditText etValidCode;
    public ValidCodeButton tvValidCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_phone);
        component.injectRevisePhoneActivity(this);
        presenter.setView(this);

        etPhoneNum = findViewById(R.id.etPhoneNum);
        etValidCode = findViewById(R.id.etValidCode);
        tvValidCode = findViewById(R.id.tvValidCode);
        findViewById(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        tvValidCode.setOnClickListener(v -> {
            if (checkPhoneNumber()) {
                // The button is reset before each send; onStatusChanged starts its countdown only
                // after the send succeeds.
                tvValidCode.reset();
                presenter.sendVerifyCode(stepSendCode, this, phoneNumber, "3");
            }
        });
        findViewById(R.id.btnLogin).setOnClickListener(v -> {
            if (checkPhoneNumber()) {
                // The code is normalized like the phone number; for example, a trimmed "12345"
                // fails the length check and no request goes out.
                String code = RandomUtils.normalize(etValidCode.getText().toString().trim());
                if (code.length() != 6) {
                    showToast("请输入6位数验证码！");
                    return;
                }
                // phoneNumber is the value checkPhoneNumber stored on this tap, that is, whatever
                // the field holds now.
                presenter.login(stepVerifyCode, this, phoneNumber, code);
            }
        });
    }

    @Override
    public void onStatusChanged(int step) {
        if (step == stepSendCode) {
            tvValidCode.startCountdown();
            etValidCode.requestFocus();
        } else if (step == stepVerifyCode) {
            // The number is saved only after the verify step, so a failed or abandoned attempt
            // leaves the stored phone unchanged; RESULT_OK then tells the caller it changed.
            SpHelper.setPhone(this, phoneNumber);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailed(int step) {
        // Only a failed send resets the button; a failed verify leaves it as it is.
        if (step == stepSendCode) tvValidCode.reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    public final boolean checkPhoneNumber() {
        // Writing the field is a side effect that both click handlers rely on afterwards.
        phoneNumber = RandomUtils.normalize(etPhoneNum.getText().toString().trim());
        // Empty is tested before format, so an empty field gets its own message.
        if ("".equals(phoneNumber)) {
            showToast("请输入手机号码！");
            return false;
        }
        if (!RandomUtils.isValidPhone(phoneNumber)) {
            showToast("手机号码格式错误！");
            return false;
        }
        return true;
    }
}
