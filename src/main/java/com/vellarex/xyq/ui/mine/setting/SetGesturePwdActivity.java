package com.vellarex.xyq.ui.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;
import com.vellarex.xyq.customview.LocusPwdView;
import com.vellarex.xyq.ui.launch.ResetGestureActivity;

import app.dialog.SpHelper;

/**手势设置
 *
 */
public class SetGesturePwdActivity extends BaseActivity implements LocusPwdView.OnPatternCompleteListener{

    @BindView(R.id.top_bar_title)
    public TextView topBarTitle;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    @BindView(R.id.locusview)
    public LocusPwdView locusview;
    @BindView(R.id.btn_confirm)
    public Button btnConfirm;
    @BindView(R.id.ll_operation)
    public LinearLayout llOperation;
    @BindView(R.id.tv_forget)
    public TextView tvForget;

    /**
     * Intent extra that picks the mode. value_modify checks the saved pattern, then moves to
     * drawing a new one. value_set draws a new pattern twice. value_close checks the saved
     * pattern and, on a match, clears it and finishes with RESULT_OK.
     */
    public final static String key_gesture_pwd_action = "gesturePwdAction";
    public final static int value_modify = 10086;
    public final static int value_set = 10087;
    public final static int value_close = 10088;


    public final static int STEP_1 = 112;//绘制新密码
    public final static int STEP_2 = 113;//再次绘制新密码
    public final static int STEP_3 = 114;//形成新密码
    public final static int STEP_4 = 115;//重新设置密码
    /**
     * Read only by handleNewPattern. It starts at 0, so value_set and resetPattern both set
     * STEP_1 explicitly.
     */
    public int step;//第几步


    public final int mode=1;

    public int action = value_modify;
    public String firstPassword = "";//初次密码
    public String savedPassword = "";//已经保存的密码


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_gesture_pwd);
        ButterKnife.bind(this);
        locusview.setOnCompleteListener(this);
        // A missing extra falls back to value_set, not to the field's initial value_modify.
        action = getIntent().getIntExtra(key_gesture_pwd_action, value_set);
        setupForAction();
    }

    public final void setupForAction() {
        switch (action) {
            case value_modify:
                topBarTitle.setText("修改手势密码");
                tvTip.setText("请绘制您的手势密码");
                savedPassword = SpHelper.getGesturePwd(this);

                locusview.setFirstPassword(savedPassword);

                tvForget.setVisibility(View.VISIBLE);
                break;
            case value_set:
                topBarTitle.setText("绘制新手势密码");
                locusview.setFirstPassword("");
                step = STEP_1;
                break;
            case value_close:
                topBarTitle.setText("关闭手势密码");
                tvTip.setText("请绘制手势密码");
                savedPassword = SpHelper.getGesturePwd(this);

                locusview.setFirstPassword(savedPassword);
                break;
        }
    }

    @OnClick({R.id.btn_reset, R.id.btn_confirm, R.id.tv_forget, R.id.back_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset://重新绘制

                resetPattern();
                break;
            case R.id.btn_confirm://确定, 只有第二次绘制成功才会被开启
                // Confirm acts only after the second drawing matched the first. In any other step
                // a tap does nothing.
                if (step == STEP_3) {
                    SpHelper.setGesturePwd(this, firstPassword);
                    showToast("设置成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            case R.id.tv_forget://忘记密码
                // Request code 1 is the one onActivityResult matches.
                startActivityForResult(new Intent(this,ResetGestureActivity.class),1);
                break;
            case R.id.back_view:
                onBackPressed();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode){
            case 1:
                if (resultCode == RESULT_OK) {
                    showToast("密码已重置");
                    tvForget.setVisibility(View.INVISIBLE);
                    // After a successful reset, the forget link is hidden and drawing restarts at
                    // STEP_1 in value_set mode.
                    resetPattern();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back always reports RESULT_CANCELED, whatever step was reached.
        setResult(Activity.RESULT_CANCELED);

        finish();
    }

    @Override
    public void onPatternComplete(String pwd) {

        switch (action) {
            case value_set:
                handleNewPattern(pwd);

                break;
            case value_modify:
                // A correct pattern here leads to resetPattern, which switches action to
                // value_set. The next drawing therefore goes through handleNewPattern.
                if (pwd.equals(savedPassword)) {

                    //回到重新绘制
                    resetPattern();
                } else {
                    tvTip.setText("请重试");
                    locusview.clearAfterError(0);
                }
                break;
            case value_close:
                // Matching the saved pattern clears it and ends the screen with RESULT_OK. A
                // mismatch keeps the user here to retry.
                if (pwd.equals(savedPassword)) {
                    SpHelper.setGesturePwd(this, "");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    tvTip.setText("请重试");
                    locusview.clearAfterError(0);
                }
                break;

        }

    }


    /**
     * Two-pass entry. STEP_1 stores the first pattern and disables confirm. STEP_2 enables confirm
     * only when the second pattern equals the first; otherwise it moves to STEP_4. In STEP_3 or
     * STEP_4, further drawings change nothing until resetPattern.
     */
    public final void handleNewPattern(String pwd){

        switch (step){
            case STEP_1:
                llOperation.setVisibility(View.VISIBLE);
                btnConfirm.setEnabled(false);
                btnConfirm.setBackgroundColor(getResources().getColor(R.color.android_d));
                step=STEP_2;
                firstPassword=pwd;//记录

                locusview.setFirstPassword(pwd);
                locusview.clearPattern();
                break;

            case STEP_2:
                if (pwd.equals(firstPassword)){
                    btnConfirm.setEnabled(true);
                    btnConfirm.setBackgroundColor(getResources().getColor(R.color.result_points));
                    step=STEP_3;

                }else {
                    step=STEP_4;
                }

                break;
        }

    }

    /**
     * Clears the stored first pattern and the step. It forces value_set so later drawings are
     * treated as a new pattern.
     */
    public final void resetPattern(){//恢复,即绘制新密码
        firstPassword="";
        step = SetGesturePwdActivity.STEP_1;

        action=value_set;
        locusview.clearPassword(0);
        locusview.setFirstPassword("");
        tvTip.setText("绘制新的手势密码，至少连接4个点");
        llOperation.setVisibility(View.INVISIBLE);

    }

    @Override//显示
    public void showTip(String tip){
        tvTip.setText(tip);
    }

}
