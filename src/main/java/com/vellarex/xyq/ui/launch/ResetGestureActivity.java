/*
 * Lets a user who forgot the unlock gesture prove they hold a phone number by entering a
 * verification code. Tapping the code button checks the number and asks LoginPresenter to send a
 * code tagged stepSendCode; tapping login checks the number again plus a 6-digit code and asks it
 * to log in tagged stepVerifyCode. The presenter answers through onStatusChanged or onFailed with
 * that same step, which starts the countdown, resets the button, or finishes with RESULT_OK. Back
 * always finishes with RESULT_CANCELED.
 */
package com.vellarex.xyq.ui.launch;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;
import com.vellarex.xyq.customview.ValidCodeButton;

import app.data.repo.LoginPresenter;
import app.dialog.RandomUtils;
import app.update.view.CodeView;

import javax.inject.Inject;

public class ResetGestureActivity extends BaseActivity implements CodeView {

    /**
     * Set by checkPhoneNumber on each call, so both presenter requests use the number as currently
     * typed.
     */
    public String phoneNumber;
    /**
     * Step tags sent with each presenter request and returned in its callbacks to tell the send
     * and verify requests apart.
     */
    public final int stepSendCode = 1;
    public final int stepVerifyCode = 2;

    @Inject
    public LoginPresenter presenter;


    @BindView(R.id.etPhoneNum)
    public EditText etPhoneNum;
    @BindView(R.id.etValidCode)
    public EditText etValidCode;
    @BindView(R.id.tvValidCode)
    public ValidCodeButton tvValidCode;

    public Unbinder unbinder;


    @Override
    public void onStatusChanged(int step) {
        // A sent code starts the resend countdown and moves focus to the code field; a verified
        // code returns RESULT_OK, which ValidateGestureActivity treats as a finished reset.
        if (step == stepSendCode) {
            tvValidCode.startCountdown();
            etValidCode.requestFocus();
        } else if (step == stepVerifyCode){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailed(int step) {
        // A failed send resets the button so the user can request a code again.
        if(step == stepSendCode) tvValidCode.reset();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick({R.id.btnBack, R.id.tvValidCode, R.id.btnLogin})
    public void onBtnClick(View view){
        switch (view.getId()){
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.tvValidCode:
                if (checkPhoneNumber()){
                    tvValidCode.reset();
                    // 第三种验证码
                    presenter.sendVerifyCode(stepSendCode, this, phoneNumber,
                            "3");
                }
                break;
            case R.id.btnLogin:
                if (checkPhoneNumber()){
                    // For example "12345" fails the length check and shows a toast without
                    // contacting the presenter; exactly 6 characters after normalizing go on to
                    // login.
                    String code = RandomUtils.normalize(etValidCode.getText().toString().trim());
                    if ("".equals(code) || code.length() != 6) {
                        showToast("请输入6位数验证码！");
                        return;
                    }

                    presenter.login(stepVerifyCode, this, phoneNumber, code);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_gesture);
        unbinder = ButterKnife.bind(this);
        // Injection must precede setView, or presenter is still null.
        component.injectResetGestureActivity(this);
        presenter.setView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Detaching the view stops later presenter callbacks from reaching this finished screen's
        // views.
        presenter.detachView();
    }

    /**
     * Returns false with a toast for an empty or malformed number; on true, phoneNumber holds the
     * normalized input.
     */
    public final boolean checkPhoneNumber(){
        phoneNumber = RandomUtils.normalize(etPhoneNum.getText().toString().trim());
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
