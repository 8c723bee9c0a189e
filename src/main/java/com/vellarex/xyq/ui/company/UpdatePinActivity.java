/*
 * Lets the signed-in user change their PIN. submit reads the three fields and checks locally that
 * each has six characters and that the two new entries match. Only then does it ask
 * LoginPresenter2 to change the PIN for the stored user id. Success arrives through onResult and
 * closes the screen; on failure the screen stays open for another attempt.
 */
package com.vellarex.xyq.ui.company;

import android.os.Bundle;
import android.widget.EditText;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;

import app.data.repo.LoginPresenter2;
import app.dialog.SpHelper;
import app.update.view.MessageView;

import javax.inject.Inject;

/**
 * Changes the PIN: the old PIN and the new one twice, 6 characters each.
 */
public class UpdatePinActivity extends BaseActivity implements MessageView {

    @Inject
    public LoginPresenter2 presenter;

    public EditText oldPinInput;
    public EditText newPinInput;
    public EditText confirmPinInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pin);
        component.injectUpdatePinActivity(this);
        presenter.setView(this);

        oldPinInput = findViewById(R.id.old_pin);
        newPinInput = findViewById(R.id.new_pin);
        confirmPinInput = findViewById(R.id.confirm_pin);
        findViewById(R.id.go_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    public final void submit() {
        String oldPin = oldPinInput.getText().toString();
        String newPin = newPinInput.getText().toString();
        // Only length is checked here, so any six characters pass; an empty field fails the same
        // way as a five-character one.
        if (oldPin.length() != 6 || newPin.length() != 6
                || confirmPinInput.getText().toString().length() != 6) {
            showToast(getString(R.string.pin_input_info));
        } else if (!newPin.equals(confirmPinInput.getText().toString())) {
            showToast("两次输入不一致");
        } else {
            // The user id comes from stored preferences, not the screen; the argument order is old
            // PIN, user id, new PIN.
            presenter.changePin(oldPin, SpHelper.getUserId(this), newPin, this);
        }
    }

    /**
     * Failures: the presenter has already shown their toast.
     */
    @Override
    public void onFailure() {
    }

    /**
     * A reply with code 200: the PIN is changed (the presenter toasts its message).
     */
    @Override
    public void onResult(String resultMsg) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
