/*
 * Shows whether a gesture password and fingerprint unlock are on, and sends taps to the screen or
 * check that changes them. The switches are never used as state: refreshState reads SpHelper each
 * time and treats a non-empty stored gesture as on. Gesture changes go through
 * SetGesturePwdActivity, started with REQUEST_CODE, and the switches are redrawn on return.
 * Fingerprint changes go through BiometricHelper, which reports back to onResult on this same
 * object.
 */
package com.vellarex.xyq.ui.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;

import app.dialog.BiometricHelper;
import app.dialog.SpHelper;
import app.dialog.ResultCallback;

/**
 * 账号与安全
 */
public class AccountSecurityActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.switch_gesture)
    public Switch switchGesture;
    @BindView(R.id.switch_fingerprint)
    public Switch switchFingerprint;
    /**
     * Tags every SetGesturePwdActivity launch from here so that onActivityResult knows to redraw.
     */
    public final int REQUEST_CODE = 1;
    public Unbinder unbinder;


    /**
     * A successful check flips the stored fingerprint flag. Both switches are redrawn whatever the
     * outcome; message is not read.
     */
    @Override
    public void onResult(boolean success, String message) {
        if (success) {
            SpHelper.setFingerprintOn(this, !SpHelper.isFingerprintOn(this));
        }
        refreshState();
    }

    /**
     * The resultCode is ignored because a cancelled screen leaves storage as it was. Redrawing
     * restores the switches from storage, which undoes the flip a Switch shows on its own when
     * tapped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_CODE:
                refreshState();
                break;
            default:
                break;
        }
    }

    /**
     * Reading SpHelper rather than the switch keeps the two in step after any outcome.
     */
    public final void refreshState() {
        switchGesture.setChecked(!SpHelper.getGesturePwd(this).isEmpty());
        switchFingerprint.setChecked(SpHelper.isFingerprintOn(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        // Must run before refreshState, which dereferences both switch fields.
        unbinder = ButterKnife.bind(this);
        refreshState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.back_view, R.id.row_gesture, R.id.row_change_pwd, R.id.row_fingerprint, R.id.switch_fingerprint, R.id.switch_gesture})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                onBackPressed();
                break;
            // Opens the gesture screen in value_modify mode, which asks for the saved pattern
            // before a new one is drawn.
            case R.id.row_change_pwd:
                Intent intent = new Intent(this, SetGesturePwdActivity.class);
                intent.putExtra(SetGesturePwdActivity.key_gesture_pwd_action, SetGesturePwdActivity.value_modify);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.row_gesture:
            case R.id.switch_gesture:
                openGesturePwdSetting();
                break;
            case R.id.row_fingerprint:
            case R.id.switch_fingerprint:
                toggleFingerprint();
                break;
        }
    }

    public final void toggleFingerprint() {
        // A new helper is made per tap. Success or failure arrives later through onResult, with
        // this activity as the callback.
        new BiometricHelper().authenticate(this, this);
    }


    public final void openGesturePwdSetting(){
        Intent intent=new Intent(this,SetGesturePwdActivity.class);
        // No stored gesture: draw a new one; otherwise the stored one closes it.
        intent.putExtra(SetGesturePwdActivity.key_gesture_pwd_action, SpHelper.getGesturePwd(this).isEmpty()
                ? SetGesturePwdActivity.value_set : SetGesturePwdActivity.value_close);
        startActivityForResult(intent, REQUEST_CODE);
    }


    @OnTouch({R.id.switch_gesture, R.id.switch_fingerprint})
    public boolean onItemTouch(View view, MotionEvent event) {
        // Returning true for ACTION_MOVE consumes drags, so a switch can't be slid. Down and up
        // pass through, so a tap still reaches onItemClick.
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
