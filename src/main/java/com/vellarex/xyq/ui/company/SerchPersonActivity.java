/*
 * Looks up a person in the chosen project and signs them in, by PIN and, when the server asks for
 * it, by a face check. The submit button sends the lookup, and every presenter reply comes back to
 * onResult. There, a stage-1 reply saves the user to SpHelper and opens either a PIN dialog or the
 * person screen. A stage-2 reply either opens MainActivity or starts the camera permission and
 * liveness path. The liveness result sets stage 3, so the verification reply triggers
 * loginByDevice, whose reply is again read as stage 2. The user fields and idCard carry values
 * from one reply to the next, so the order of replies matters.
 */
package com.vellarex.xyq.ui.company;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bertsir.zbar.utils.PermissionUtils;

import com.vellarex.xyq.App;
import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;
import com.vellarex.xyq.ui.MainActivity;
import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.sensetime.liveness.motion.type.LivenessDetectionConfiguration;

import app.data.repo.LoginPresenter2;
import app.update.view.MessageView;
import app.net.ApiUrls;
import app.dialog.RandomUtils;
import app.dialog.SpHelper;
import app.main.core.util.LivenessConfig;
import app.inject.company.TextInputDialog;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds a user in a project and walks them through PIN login or a face check. Presenter replies
 * come back through onResult, and the stage field decides how each reply is read.
 */
public class SerchPersonActivity extends BaseActivity implements MessageView {
    /**
     * Filled by component.injectSerchPersonActivity in onCreate and null before that, so setView
     * and every request must come after injection.
     */
    @Inject
    public LoginPresenter2 presenter;
    private Unbinder unbinder;
    EditText queryInput;
    TextView projectNameView;
    Spinner queryTypeSpinner;
    /**
     * Filled from the stage-1 reply and reused by later stages; the stage-2 branch forwards them
     * to MainActivity.
     */
    public String userName;
    public String userId;
    public String userUniqueId;
    public String phone;
    public String projectName;
    public String userCode;
    private Context context;
    /**
     * Read from the launching intent's projectId extra in onCreate and passed to loginWithPin and
     * loginByDevice; the lookup itself rereads the extra.
     */
    public String projectId;
    String key = "YOUR_AES_KEY";
    String iv = "YOUR_AES_IV";
    /**
     * Either phone or userCode, chosen from the spinner's visible text each time a request is
     * built; the default holds only until the first submit.
     */
    public String queryType="phone";
    /**
     * Replaced with RandomUtils.randomString() before each loginWithPin and loginByDevice call, so
     * each login request carries a new value.
     */
    public String requestToken = "123456";
    // 请求阶段：1 查询用户，2 登录，3 人脸核验
    public String stage = "1";
    /**
     * Time in milliseconds of the back press that showed the exit toast; 0 means there has been
     * none yet.
     */
    long lastBackPressTime = 0;
    /**
     * Set from a stage-2 reply with code 409 and sent with the liveness image in onActivityResult.
     */
    private String idCard;


    @BindView(R.id.ll_user_agreement)
    LinearLayout ll_user_agreement;
    @BindView(R.id.iv_user_agreement)
    ImageView ivUserAgreement;
    @BindView(R.id.tv_use_agreement)
    TextView tvUseAgreement;

    /**
     * Starts false, so submit only shows the agreement toast until the user taps the agreement row
     * once.
     */
    private boolean agreementChecked;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serch_person);
        context = this;
        // Binds the three @BindView views; the other views are looked up with findViewById below.
        unbinder=ButterKnife.bind(this);
        component.injectSerchPersonActivity(this);
        presenter.setView(this);
        queryInput = findViewById(R.id.et_query_input);
        // The stored account can be the literal text null, which is shown as an empty box instead.
        if (SpHelper.getQueryAccount(context).equals("null"))
        {
            queryInput.setText("");
        }
        else
        {
            queryInput.setText(SpHelper.getQueryAccount(context));
        }

        projectNameView = findViewById(R.id.tv_project_name);
        queryTypeSpinner=findViewById(R.id.sp_query_type);

        // Opens SelectCompanyActivity without finishing this screen.
        findViewById(R.id.ll_change_project).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(SerchPersonActivity.this,SelectCompanyActivity.class);
                startActivity(intent);
            }
        });

        projectNameView.setText(getIntent().getStringExtra("projectName"));
        projectId = getIntent().getStringExtra("projectId");

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each submit resets stage to 1 so the reply is read as a lookup, even when an
                // earlier login attempt left stage at 2 or 3.
                if (agreementChecked) {
                    stage = "1";
                    String input = queryInput.getText().toString();
                    // The label 手机号 selects phone; any other spinner label selects userCode.
                    if (queryTypeSpinner.getSelectedItem().toString().equals("手机号"))
                    {
                        queryType="phone";
                    }
                    else
                    {
                        queryType="userCode";
                    }
                    presenter.queryUser(getIntent().getStringExtra("projectId"),queryType,input, context);
                } else {
                    showToast("请阅读《用户协议及隐私政策》");
                }

            }
        });

        // 点击协议事件
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("阅读并同意《用户协议》和《隐私政策》");

        // Both spans paint their text in this color with no underline through updateDrawState.
        int color = getResources().getColor(R.color.appColor, getTheme());

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SerchPersonActivity.this, UserAgreementActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", ApiUrls.getUserAgreementUrl(context));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SerchPersonActivity.this, UserAgreementActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", ApiUrls.getPrivacyStatementUrl(context));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };

        // In the 18-character text, 《用户协议》 runs from index 5 to 10, so the span is 5 to 11; 《隐私政策》
        // runs from 12 to 17, giving 12 to 18. Any change to the text means recounting these
        // offsets.
        stringBuilder.setSpan(userAgreementSpan, 5, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(privacySpan, 12, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tvUseAgreement.setText(stringBuilder);
        // LinkMovementMethod is what lets the ClickableSpans respond to taps.
        tvUseAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // 是否选中
        ll_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is chosen for the new state before the flag flips: going to checked
                // shows ic_user_agreement_rb_in, going to unchecked shows ic_user_agreement_rb.
                if (agreementChecked) {
                    ivUserAgreement.setImageResource(R.drawable.ic_user_agreement_rb);
                } else {
                    ivUserAgreement.setImageResource(R.drawable.ic_user_agreement_rb_in);
                }
                agreementChecked = !agreementChecked;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife fields, then detaches this view from the presenter.
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onResult(String res) {
        // Stage 1 handles the lookup reply and stage 2 the login reply; any other stage, in
        // practice 3, handles the face-verification reply.
        if ("1".equals(stage)) {
            try {
                // A missing key throws JSONException. The catch tells the user, so nothing is saved
                // and no screen opens.
                JSONObject jsonObject = new JSONObject(res);
                JSONObject user = jsonObject.getJSONObject("data");
                userName = user.getString("userName");
                userUniqueId = user.getString("userUniqueId");
                projectName = user.getString("projectName");
                userId = user.getString("userId");
                phone = user.getString("phone");
                userCode = user.getString("userCode");
                // The user fields are written to SpHelper before realAuth and userCode are
                // checked, so they are stored even when userCode turns out to be the text null.
                SpHelper.setProjectId(context, getIntent().getStringExtra("projectId"));
                SpHelper.setUserUniqueId(context, userUniqueId);
                SpHelper.setUserId(context, userId);
                SpHelper.setUserName(context, userName);
                SpHelper.setPhone(context, phone);
                SpHelper.setUserCode(context, userCode);
                SpHelper.setProjectName(context, projectName);
                // A realAuth of 1 leads to the PIN dialog; any other value, for example 0, leads
                // to the person screen.
                boolean realAuth = "1".equals(user.getString("realAuth"));
                if (realAuth) {
                    TextInputDialog dialog = new TextInputDialog(SerchPersonActivity.this);
                    dialog.setListener(new TextInputDialog.OnInputListener() {
                        @Override
                        public void onInput(String input) {
                            dialog.dismiss();
                            // Set to 2 before the request, so its reply takes the login branch.
                            stage="2";
                            if (queryTypeSpinner.getSelectedItem().toString().equals("手机号"))
                            {
                                queryType="phone";
                            }
                            else
                            {
                                queryType="userCode";
                            }
                            requestToken = RandomUtils.randomString();
                            // An input of exactly fg opens FgPinActivity and sends no login
                            // request.
                            if ("fg".equals(input)) {
                                Intent intent=new Intent();
                                intent.setClass(context, FgPinActivity.class);
                                startActivity(intent);
                            } else {
                                presenter.loginWithPin(queryInput.getText().toString(),queryType,input,projectId,requestToken, context);
                            }
                        }
                    });
                    dialog.show();
                } else {
                    // A userCode of the literal text null ends the flow with a toast, and
                    // PersonActivity does not open.
                    if ("null".equals(userCode))
                    {
                        showToast("未查到用户信息");
                        return;
                    }

                    Intent intent = new Intent();
                    intent.setClass(context, PersonActivity.class);
                    intent.putExtra("name", userName);
                    intent.putExtra("userId", userId);
                    intent.putExtra("phone", phone);
                    // PersonActivity receives the user's code under the key gonghao.
                    intent.putExtra("gonghao", userCode);
                    intent.putExtra("userUniqueId", userUniqueId);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("服务异常");
            }
        } else if(stage.equals("2")){
            try {
                JSONObject jsonObject = new JSONObject(res);
                int code = jsonObject.getInt("code");

                // Code 409 sends the user through the face check: idCard is stored, and the
                // permission request leads on to startLiveness. Any other code opens MainActivity
                // with the fields saved at stage 1.
                if (code==409) {

                    JSONObject user = jsonObject.getJSONObject("data");
                    String userName=user.getString("userName");
                    idCard=user.getString("idCard");
                    requestCameraPermission();

                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, MainActivity.class);
                    intent.putExtra("name", userName);
                    intent.putExtra("phone", phone);
                    intent.putExtra("projectId", projectId);
                    intent.putExtra("userId", userId);
                    intent.putExtra("userUniqueId", userUniqueId);
                    intent.putExtra("gonghao", userCode);
                    intent.putExtra("projectName", projectName);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
        {
            // Receives the verification reply after stage 3. Stage goes back to 2 and
            // loginByDevice is sent with a fresh token, so its reply lands in the stage-2 branch
            // and, unless it is 409 again, opens MainActivity.
            stage="2";
            requestToken = RandomUtils.randomString();
            presenter.loginByDevice(queryInput.getText().toString(),queryType,projectId,requestToken, context);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取结果
        if (resultCode == RESULT_CANCELED) {
            //用户取消了
        } else if (resultCode == 100) {
            //活体检测成功
            stage="3";
            // Stage 3 is set first so the verification reply lands in the last branch of onResult.
            // Only result code 100 leads here; the request code is not checked.
            presenter.submitIdCardVerification(userName,idCard,data.getStringExtra("bestImage"),
                    "android", context);
        }
    }

    /**
     * Asks for the camera and storage permission groups through PermissionUtils. On grant the
     * liveness screen starts; on denial only a toast appears, and the flow stays at stage 2.
     */
    void requestCameraPermission() {
        PermissionUtils.permission(context,
                        Manifest.permission_group.CAMERA,
                        Manifest.permission_group.STORAGE)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        // The rationale hook answers again(true) at once and shows no explanation
                        // of its own.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> allGranted) {
                        startLiveness();
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        Toast.makeText(
                                context, "摄像头权限被拒绝！", Toast.LENGTH_SHORT).show();
                    }
                }).request();
    }

    /**
     * Every detection setting comes from LivenessConfig, and the configuration travels under the
     * extra_liveness_detect_configuration key. The result returns to onActivityResult with request
     * code 0x02, which is 2.
     */
    private void startLiveness() {
        Intent intent = new Intent(context, MotionLivenessActivity.class);
        intent.putExtra("extra_liveness_detect_configuration", new LivenessDetectionConfiguration()
                .setDifficulty(LivenessConfig.getDifficulty())
                .setSequences(LivenessConfig.getSequences())
                .setVoiceEnable(LivenessConfig.isVoiceEnable())
                .setFailToRebeginEnable(LivenessConfig.isFailToRebeginEnable())
                .setLivenessThreshold(LivenessConfig.getLivenessThreshold())
                .setBrownEnable(LivenessConfig.isBrownEnable())
                .setQualityEnable(LivenessConfig.isQualityEnable())
                .setBlurryEnable(LivenessConfig.isBlurryEnable())
                .setBlurryThreshold(LivenessConfig.getBlurryThreshold())
                .setIlluminationEnable(LivenessConfig.isIlluminationEnable())
                .setLowLightThreshold(LivenessConfig.getLowLightThreshold())
                .setHighLightThreshold(LivenessConfig.getHighLightThreshold())
                .setDetectTimeout(LivenessConfig.getDetectTimeout())
                .setFaceFarRate(LivenessConfig.getFaceFarRate())
                .setFaceCloseRate(LivenessConfig.getFaceCloseRate())
                .setEyeOpenEnable(LivenessConfig.isEyeOpenEnable())
                .setEyeOpenThreshold(LivenessConfig.getEyeOpenThreshold()));
        startActivityForResult(intent, 0x02);
    }


    public void onBackPressed() {
        long current = System.currentTimeMillis();
        // Example: with the last press at 10000 ms, a press at 11500 ms gives 1500, which is not
        // above 3000, so the app closes; a press at 14000 ms gives 4000 and only starts a new
        // window. The field starts at 0, so the first press always shows the toast.
        long offset = current - this.lastBackPressTime;
        if (offset > 3000L) {
            this.lastBackPressTime = current;
            this.showToast("再按一次退出");
        } else {
            // Finishes every activity App keeps track of, then ends the process.
            App.getInstance().finishAll();
            System.exit(0);
        }

    }
}
