/*
 * Collects front and back photos of an ID card, uploads them, and then confirms the holder with a
 * liveness face check. Tapping either image opens the picker with request code 1 or 2, and
 * onActivityResult turns the chosen file into Base64 and shows a preview. Submit uploads both
 * strings. The reply, read while stage is 1, supplies userName and idCardNo and leads to the
 * camera permission and the liveness screen. A liveness result of 100 sets stage 2 and sends the
 * face image for verification, and the reply to that opens NewSActivity.
 */
package com.vellarex.xyq.ui.company;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bertsir.zbar.utils.PermissionUtils;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;
import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.sensetime.liveness.motion.type.LivenessDetectionConfiguration;

import app.data.repo.LoginPresenter2;
import app.update.view.MessageView;
import app.dialog.SpHelper;
import app.main.core.util.LivenessConfig;
import app.media.picker.api.ImageSelectHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SfzOcrActivity extends BaseActivity implements MessageView {
    @Inject
    public LoginPresenter2 presenter;
    private Unbinder unbinder;

    String key = "YOUR_AES_KEY";
    String iv = "YOUR_AES_IV";

    private ImageView frontImageView;
    private ImageView backImageView;
    /**
     * The Base64 text of the picked photos; "" means not picked yet.
     */
    private String frontImageBase64 = "";
    private String backImageBase64 = "";

    Context context;

    /**
     * userName and idCardNo come from the upload reply and are sent with the face image after
     * liveness.
     */
    public String userName;
    public String idCardNo;
    /**
     * 1 while waiting for the upload reply and 2 while waiting for the verification reply;
     * onResult branches on it.
     */
    public String stage = "1";

    // 读取图片文件并转为 Base64 字符串；读不出时为空串，与未选照片相同
    public static String encodeImageFile(String pathname) {
        // An empty or null path returns null, not an empty string; onActivityResult returns before
        // calling this with an empty path.
        if (TextUtils.isEmpty(pathname)) {
            return null;
        }
        InputStream inputStream = null;
        String imgStr = "";
        try {
            inputStream = new FileInputStream(pathname);
            // available() sizes the buffer, and a single read fills it, so the whole file becomes
            // one Base64 string.
            byte[] buff = new byte[inputStream.available()];
            inputStream.read(buff);
            imgStr = Base64.encodeToString(buff, Base64.NO_CLOSE);
            // The finally block still closes the stream after this return.
            return imgStr;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception, with imgStr still empty.
        return imgStr;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfz_ocr);
        context = this;
        unbinder = ButterKnife.bind(this);
        component.injectSfzOcrActivity(this);
        // Must follow injection, because presenter is only set by the component call above.
        presenter.setView(this);

        frontImageView=findViewById(R.id.iv_front_image);
        backImageView=findViewById(R.id.iv_back_image);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        frontImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 marks the front photo; onActivityResult uses it to choose which
                // field to fill.
                ImageSelectHelper.with(SfzOcrActivity.this)
                        .start(1);
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSelectHelper.with(SfzOcrActivity.this)
                        .start(2);
            }
        });

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The front photo is checked first, so with neither photo picked only the
                // front-photo toast shows.
                if (frontImageBase64.equals("")) {
                    showToast("请上传身份证正面照");
                    return;
                }
                if (backImageBase64.equals("")) {
                    showToast("请上传身份证反面照");
                    return;
                }

                // The user id is read from SpHelper, where the lookup screen stores it with
                // setUserId.
                presenter.uploadIdPhotos(frontImageBase64, backImageBase64, SpHelper.getUserId(context), SfzOcrActivity.this);
                // Resetting stage to 1 sends the upload reply to the parsing branch, even after an
                // earlier round left it at 2.
                stage = "1";
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onResult(String res) {
        if ("2".equals(stage)) {
            // The verification reply body is not read; the next screen gets the phone and ids this
            // activity was started with.
            Intent intent = new Intent(this, NewSActivity.class);
            intent.putExtra("phone", getIntent().getStringExtra("phone"));
            intent.putExtra("userId", getIntent().getStringExtra("userId"));
            intent.putExtra("userUniqueId", getIntent().getStringExtra("userUniqueId"));
            startActivity(intent);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(res);
                JSONObject user = jsonObject.getJSONObject("data");
                userName = user.getString("userName");
                idCardNo = user.getString("idCardNo");
                // The permission request starts only after both values are parsed; a malformed
                // reply stops here with a logged trace.
                requestCameraPermission();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取结果
        if (resultCode == RESULT_CANCELED) {
            //用户取消了
        } else if (resultCode == 100) {
            // Set before the call, so the verification reply opens NewSActivity.
            stage = "2";
            //活体检测成功
            presenter.submitIdCardVerification(userName, idCardNo, data.getStringExtra("bestImage"),
                    "android", context);
        }

        // A separate if, not an else, so the result code alone decides the branch. Liveness uses
        // request code 2, the same as the back photo, so only the result code tells those two
        // results apart.
        if (resultCode == ImageSelectHelper.RESULT_SELECTED) {
            String imagePath = ImageSelectHelper.getImagePath(data);
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            if (requestCode == 1) {
                // A file that cannot be read leaves an empty string here, which submit treats as
                // not picked.
                frontImageBase64 = encodeImageFile(imagePath);
                frontImageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            }
            else if (requestCode==2) {
                backImageBase64 = encodeImageFile(imagePath);
                backImageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            }
        }
    }

    /**
     * On grant the liveness screen starts; on denial a toast appears and the flow stays at stage
     * 1.
     */
    void requestCameraPermission() {
        PermissionUtils.permission(context,
                        Manifest.permission_group.CAMERA,
                        Manifest.permission_group.STORAGE)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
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
     * Builds the detection settings from LivenessConfig; the outcome returns to onActivityResult,
     * where only result code 100 moves on to verification.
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

}
