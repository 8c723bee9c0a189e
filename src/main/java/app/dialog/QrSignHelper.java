/*
 * Starts a QR scan styled with the app's primary color. When the decoded text is a JSON object
 * carrying a transactionId, it opens ScanSignActivity for that transaction, together with the
 * caller's projectId and userUniqueId. Any other result produces a toast through ToastUtils. The
 * result is handled entirely in the callback passed to QrManager, and nothing is returned to the
 * caller.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.vellarex.xyq.R;
import com.vellarex.xyq.ui.company.ScanSignActivity;

import app.update.view.MessageView;

import cn.bertsir.zbar.QrConfig;
import cn.bertsir.zbar.QrManager;

import org.json.JSONException;
import org.json.JSONObject;

public class QrSignHelper implements MessageView {

    /**
     * Static overload used from the scan callback. showShortToast ignores null or empty text.
     */
    public static void showToast(Context context, CharSequence message) {
        ToastUtils.showShortToast(context, message);
    }

    /**
     * Returns right after the scan starts. projectId and userUniqueId are captured by the callback
     * and forwarded unchanged.
     */
    public static void startQrScan(Activity activity, String projectId, String userUniqueId) {
        // Scanner configuration
        QrConfig config = new QrConfig.Builder()
                .setDesText("(识别二维码)")
                .setShowDes(false)
                .setShowLight(true)
                .setShowAlbum(true)
                .setCornerColor(activity.getResources().getColor(R.color.colorPrimary))
                .setLineColor(activity.getResources().getColor(R.color.colorPrimary))
                .setLineSpeed(3000)
                .setScanType(1)
                .setScanViewType(1)
                .setPlaySound(true)
                .setNeedCrop(true)
                .setIsOnlyCenter(false)
                .setShowTitle(false)
                .setTitleText("扫描二维码")
                .setTitleBackgroudColor(Color.BLUE)
                .setTitleTextColor(Color.BLACK)
                .setShowZoom(false)
                .setAutoZoom(false)
                .setFingerZoom(false)
                .setScreenOrientation(1)
                .setDoubleEngine(true)
                .setOpenAlbumText("选择要识别的图片")
                .setLooperScan(false)
                .create();
        // The config is applied to the shared QrManager through init before startScan. The decoded
        // text arrives later in onScanSuccess.
        QrManager.getInstance()
                .init(config)
                .startScan(activity, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(String value) {

                        Logger.log("扫描结果为：" + value);
                        // A null result gets its own message and never reaches the JSON parsing.
                        if (value == null) {
                            QrSignHelper.showToast(activity, "未识别到信息！");
                            return;
                        }
                        // This is a plain substring test. Text that contains the word but is not a
                        // JSON object, or lacks that key, throws a JSONException below and gets the
                        // same message as any other code.
                        if (value.contains("transactionId")) {
                            try {
                                JSONObject json = new JSONObject(value);
                                // For example, {"transactionId":"T1"} yields T1. value is reused
                                // to hold the extracted id.
                                value = json.getString("transactionId");
                                Intent intent = new Intent();
                                intent.setClass(activity, ScanSignActivity.class);
                                // authResult is always "1" on this path. The three ids travel as
                                // separate extras.
                                intent.putExtra("authResult", "1");
                                intent.putExtra("transactionId", value);
                                intent.putExtra("projectId", projectId);
                                intent.putExtra("userUniqueId", userUniqueId);
                                activity.startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                QrSignHelper.showToast(activity, "请扫描正确的二维码");
                            }
                        } else {
                            // Any text without the key ends here, with the same message as a
                            // malformed payload.
                            QrSignHelper.showToast(activity, "请扫描正确的二维码");
                        }
                    }
                });
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onResult(String result) {

    }

    @Override
    public void onComplete() {

    }
}
