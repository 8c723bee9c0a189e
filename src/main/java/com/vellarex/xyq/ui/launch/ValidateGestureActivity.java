/*
 * Gesture unlock screen that LaunchActivity opens when a gesture password is stored. The pattern
 * drawn on LocusPwdView is compared with the stored one read in onCreate; a match opens
 * MainActivity with the forwarded update extras, a mismatch clears the pattern and shows a retry
 * message. The reset link runs ResetGestureActivity for a result, and RESULT_OK from it also opens
 * MainActivity. Back calls App.finishAll after the default handling.
 */
package com.vellarex.xyq.ui.launch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellarex.xyq.App;
import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;
import com.vellarex.xyq.customview.LocusPwdView;
import com.vellarex.xyq.ui.MainActivity;

import app.dialog.SpHelper;
import app.model.UpdateInfo;

public class ValidateGestureActivity extends BaseActivity implements LocusPwdView.OnPatternCompleteListener {
    @BindView(R.id.locusview)
    public LocusPwdView locusview;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;

    public String savedPassword;
    public Unbinder unbinder;
    /**
     * Matched in onActivityResult to recognise the reset screen's answer among other results.
     */
    public final int resetRequestCode = 1;

    public int updateFlag;
    public UpdateInfo updateInfo;
    public boolean autoLogout;


    @OnClick({R.id.tvReset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvReset:
                startActivityForResult(new Intent(this, ResetGestureActivity.class), resetRequestCode);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valid_gesture);
        unbinder = ButterKnife.bind(this);
        initViews();

        updateFlag = getIntent().getIntExtra("updateFlag", 1);
        autoLogout = getIntent().getBooleanExtra("autoLogout", false);
        updateInfo = (UpdateInfo) getIntent().getSerializableExtra("updateInfo");

        // Read once here; onPatternComplete compares each finished pattern against this copy.
        savedPassword = SpHelper.getGesturePwd(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    public final void initViews() {
        tvStatus.setText("验证手势密码");
        locusview.setOnCompleteListener(this);
    }

    @Override
    public void onPatternChanged(String password) {

    }

    @Override
    public void onPatternComplete(String password) {
        // Only an exact string match unlocks; any other pattern is cleared so another attempt can
        // be drawn.
        if(!password.equals(savedPassword)){
            locusview.clearPattern(0L);
            tvStatus.setText("输入错误 请重试");
        } else {
            openMain();
        }
    }

    public final void openMain() {
        Intent intent = new Intent(ValidateGestureActivity.this, MainActivity.class);
        intent.putExtra("updateFlag", updateFlag);
        intent.putExtra("autoLogout", autoLogout);
        intent.putExtra("updateInfo", updateInfo);
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled reset, or any other result, leaves this screen waiting for a gesture.
        if(requestCode == resetRequestCode && resultCode == RESULT_OK){
            showToast("密码已重置");
            openMain();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The same call LaunchActivity makes when both agreements are declined, so backing out
        // here ends the app rather than showing an earlier screen.
        App.getInstance().finishAll();
    }
}
