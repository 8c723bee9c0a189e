/*
 * Biometric unlock screen that LaunchActivity opens when fingerprint unlock is on and no gesture
 * is stored. It asks for authentication as soon as it is created and again on each tap of the
 * logo; a success opens MainActivity with the update extras it received, while a failure leaves
 * the screen waiting.
 */
package com.vellarex.xyq.ui.launch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;
import com.vellarex.xyq.ui.MainActivity;

import app.dialog.ResultCallback;
import app.dialog.BiometricHelper;
import app.model.UpdateInfo;

public class LoginAppActivity extends BaseActivity {

    public int updateFlag;
    public UpdateInfo updateInfo;
    public boolean autoLogout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biometric_start_up);
        ButterKnife.bind(this);
        startLogin();
        // The defaults, flag 1, no info and no auto-logout, match the values LaunchActivity starts
        // with.
        updateFlag = getIntent().getIntExtra("updateFlag", 1);
        autoLogout = getIntent().getBooleanExtra("autoLogout", false);
        updateInfo = (UpdateInfo) getIntent().getSerializableExtra("updateInfo");

    }

    @OnClick({R.id.logoView, R.id.appNameLabel})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.logoView:
                startLogin();
                break;
            // Tapping the app name does nothing; the case only absorbs the click routed to this
            // shared handler.
            case R.id.appNameLabel:

                break;
        }
    }

    public final void startLogin() {
        BiometricHelper biometricHelper = new BiometricHelper();
        // A failed attempt and its message are ignored, so tapping the logo is the way to retry.
        biometricHelper.authenticate(this, new ResultCallback() {
            @Override
            public void onResult(boolean success, String message) {
                if(success){
                    openMainActivity();
                }
            }
        });
    }

    /**
     * Passes the three update values on unchanged and finishes, so back from MainActivity does not
     * return here.
     */
    public final void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("updateFlag", updateFlag);
        intent.putExtra("autoLogout", autoLogout);
        intent.putExtra("updateInfo", updateInfo);
        startActivity(intent);
        finish();
    }
}
