/*
 * Runs a camera liveness check built on FaceLivenessActivity and reports the outcome to the caller
 * through the activity result. onCreate checks the camera permission and initializes the SDK. It
 * then writes the shared FaceConfig with three distinct random actions and fixed quality limits.
 * Success returns the chosen face image as a base64 string under "bestImage" with result code 100.
 * Init failure, back press, timeout, image errors and a refused permission each return
 * RESULT_CANCELED with a text under "resultMsg".
 */
package com.vellarex.xyq.ui.company;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.unitid.liveness.FaceConfig;
import cn.unitid.liveness.FaceLivenessActivity;
import cn.unitid.liveness.FaceSDKManager;
import cn.unitid.liveness.FaceStatusNewEnum;
import cn.unitid.liveness.LivenessTypeEnum;
import cn.unitid.liveness.listener.IInitCallback;
import cn.unitid.liveness.model.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class PersonalFaceResultTActivity extends FaceLivenessActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature is only allowed before content is set, so title removal and
        // fullscreen come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // With false, a missing camera permission is requested outright rather than reported in a
        // dialog.
        checkCameraPermission(false);

        super.onCreate(savedInstanceState);

        // mImageLayout belongs to the base class; it is hidden here and again in onNewIntent.
        mImageLayout.setVisibility(View.GONE);

        // If initialization fails, the screen closes with the same cancel result as a back press;
        // the success path only logs.
        FaceSDKManager.getInstance().initialize(this
                , "LICENSE_ID_PLACEHOLDER"
                , "idl-license.face-android"
                , new IInitCallback() {
                    @Override
                    public void initSuccess() {
                        Log.i(TAG, "初始化成功");
                    }

                    @Override
                    public void initFailure(int errCode, String errMsg) {
                        Log.i(TAG, "初始化失败 = " + errCode + " " + errMsg);


                        Intent data = new Intent();
                        data.putExtra("resultMsg", "用户取消");
                        setResult(RESULT_CANCELED, data);
                        finish();

                    }
                });

        // Runs right after initialize returns, not from initSuccess, so the config is written
        // whether or not initialization has reported back yet.
        setupLivenessConfig();

    }

    public final void setupLivenessConfig() {

        // Picks three different indexes in 0..5 and maps each to a LivenessTypeEnum by position,
        // so that enum needs at least six constants. For draws 2, 2, 5, 0 the loop keeps 2,
        // rejects the repeat, then keeps 5 and 0, giving the actions at positions 2, 5 and 0 in
        // that order.
        List<LivenessTypeEnum> livenessList = new ArrayList<>(3);

        int livenessRandomCount = 3;

        int[] randoms = new int[livenessRandomCount];

        // Slots start at -1, outside the drawn range. Left at Java's default 0, contains would
        // treat 0 as already taken, and it could never be chosen.
        for (int i = 0; i < livenessRandomCount; i++) {
            randoms[i] = -1;

        }

        Random rand = new Random();

        for (int i = 0; i < livenessRandomCount; ++i) {
            // Redraws until the value is unused. With at most two of six values taken, each draw
            // succeeds with probability at least 4/6.
            while (true) {

                //生成0-5之间的随机数
                int value = rand.nextInt(6);
                System.out.println("生成的随机数：" + value);

                if (!contains(randoms, value)) {
                    randoms[i] = value;
                    break;
                }
            }

            livenessList.add(LivenessTypeEnum.values()[randoms[i]]);

        }

        // Reads the SDK's current config, changes it, and stores it back at the end; the limits
        // set in between are passed as given.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();


        config.setLivenessTypeList(livenessList);
        config.setLivenessRandom(false);
        config.setSound(true);
        config.setBlurnessValue(0.7f);
        config.setBrightnessValue(82f);
        config.setCropHeight(400);
        config.setCropWidth(400);
        config.setHeadPitchValue(8);
        config.setHeadRollValue(8);
        config.setHeadYawValue(8);

        config.setMinFaceSize(200);

        config.setNotFaceValue(0.6f);
        config.setEyeClosedValue(0.7f);
        config.setOcclusionValue(0.5f);



        config.setCacheImageNum(3);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    /**
     * Linear scan that returns true on the first equal element; an empty array gives false.
     */
    public static boolean contains(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * A reused instance gets the same permission check and hidden image area as a fresh one.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkCameraPermission(false);
        mImageLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the default back behaviour, so the caller gets a cancel result with a message.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("resultMsg", "用户取消");
        setResult(RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Starts true, so an empty grantResults array counts as granted and nothing follows; the
        // request code is not checked.
        boolean isGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }

        if (!isGranted) {
            // 权限被拒绝 重新请求提示手动开启权限
            checkCameraPermission(true);
        }
    }

    /**
     * Shared failure exit: RESULT_CANCELED plus the reason under "resultMsg".
     */
    public final void finishWithResultMsg(String msg) {
        Intent intent = new Intent();
        intent.putExtra("resultMsg", msg);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Acts only from API level M; below that it does nothing. With isReject true, the permission
     * is requested again only if the system says a rationale should be shown. Otherwise the denial
     * is collected in builder, and a non-cancelable dialog explains it; its button ends the screen
     * with a failure message.
     */
    public void checkCameraPermission(boolean isReject) {
        StringBuilder builder = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (!isReject || shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    permissions.add(Manifest.permission.CAMERA);
                } else {
                    builder.append("相机");
                    builder.append("、");
                }
            }


            if (permissions.size() != 0) {
                String[] temp = new String[permissions.size()];
                permissions.toArray(temp);
                requestPermissions(temp, 0);
            } else if (!TextUtils.isEmpty(builder.toString())) {
                // substring drops the trailing separator, so "相机、" becomes "相机" in the message.
                new AlertDialog.Builder(this)
                        .setMessage("您已禁止"
                                + builder.substring(0, builder.length() - 1) + "权限"
                                + "，请在权限设置里开启权限")
                        .setCancelable(false)
                        .setNegativeButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        finishWithResultMsg("开启摄像头失败，权限被禁止");
                                    }
                                }).create().show();
            }
        }
    }


    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                        HashMap<String, ImageInfo> base64ImageCrop,
                                        HashMap<String, ImageInfo> base64ImageSrc,
                                        int currentLiveness) {
        super.onLivenessCompletion(status, message, base64ImageCrop, base64ImageSrc, currentLiveness);
        // Acts only on an OK status with the base class's mIsCompletion set, or on a timeout; any
        // other status changes nothing here beyond the base call.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {

            stopPreview();

            try {

                // getBestImage chooses from the cropped and source maps. A null result or any
                // exception ends with a failure message instead of an image.
                String base64str = getBestImage(base64ImageCrop, base64ImageSrc);

                if (base64str != null) {

                    finishWithBestImage(base64str);
                } else {
                    finishWithResultMsg("活体检测失败，图片解析错误");
                }



            } catch (Exception e) {
                e.printStackTrace();
                finishWithResultMsg("活体检测失败");
            }

        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // 活体检测超时
            finishWithResultMsg("活体检测超时");
        }
    }

    /**
     * Success uses the custom code 100, distinct from RESULT_OK and RESULT_CANCELED, so the caller
     * has to check for 100.
     */
    public final void finishWithBestImage(String base64str) {
        Intent intent = new Intent();
        intent.putExtra("bestImage", base64str);
        setResult(100, intent);
        finish();
    }

}
