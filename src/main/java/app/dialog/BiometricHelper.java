/*
 * Runs one biometric check and reports the outcome to a ResultCallback as a success flag plus a
 * message. authenticate branches on the platform level: below API 23 it fails at once, from API 28
 * it uses the system BiometricPrompt, and on API 23–27 it uses FingerprintManagerCompat behind its
 * own AlertDialog after checking for hardware and enrolled fingerprints. In both prompt paths a
 * rejected attempt only logs and keeps listening, a help message becomes a toast, and an error
 * reports false. The two log methods forward to Logger.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.vellarex.xyq.R;

/**
 * 生物识别验证
 */
public class BiometricHelper {

    /**
     * 生物识别认证，需要sdk版本至少为23
     */
    public void authenticate(Context context, ResultCallback callback) {
        final int SDK_INT = Build.VERSION.SDK_INT;
        logMessage("Build.VERSION.SDK_INT = " + SDK_INT);
        // Below API 23, for example API 22, the callback runs synchronously before authenticate
        // returns.
        if (SDK_INT < Build.VERSION_CODES.M) {
            logWithContext(context, "不支持生物识别功能");
            callback.onResult(false, "不支持生物识别功能");
        } else if (SDK_INT >= Build.VERSION_CODES.P) {
            // The same signal is passed to authenticate and is cancelled by the negative button,
            // which stops the prompt's session.
            CancellationSignal cancellationSignal = new CancellationSignal();
            // BiometricPrompt.Builder.build requires a negative button when device credentials are
            // not allowed, so setNegativeButton cannot be dropped.
            BiometricPrompt biometricPrompt = new BiometricPrompt.Builder(context)
                    .setTitle("生物识别")
                    .setSubtitle("指纹/面部/虹膜")
                    .setDescription("使用您手机内已注册的生物数据进行验证")
                    .setNegativeButton("取消", context.getMainExecutor(),
                            (dialog, which) -> cancellationSignal.cancel())
                    .build();
            BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    logMessage("onAuthenticationSucceeded");
                    callback.onResult(true, "验证成功");
                }

                // A non-matching attempt. The prompt keeps listening, so ResultCallback is not
                // invoked and the user can retry.
                @Override
                public void onAuthenticationFailed() {
                    logMessage("onAuthenticationFailed");
                }

                // Ends the session and reports false with the system's message, or with an empty
                // string when none is given.
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    String errorMsg = errString == null ? "" : errString.toString();
                    logWithContext(context, "onAuthenticationError");
                    logWithContext(context, "errorCode = " + errorCode);
                    logWithContext(context, "errorMsg = " + errorMsg);
                    callback.onResult(false, errorMsg);
                }

                // Non-terminal guidance is shown as a toast. showShortToast skips empty text, so a
                // null message shows nothing.
                @Override
                public void onAuthenticationHelp(int errorCode, CharSequence errString) {
                    String errorMsg = errString == null ? "" : errString.toString();
                    logMessage("onAuthenticationHelp");
                    logMessage("errorCode = " + errorCode);
                    logMessage("errString = " + errorMsg);
                    ToastUtils.showShortToast(context, errorMsg);
                }
            };
            // Callbacks arrive on the main executor, so the toasts and ResultCallback run on the
            // UI thread.
            biometricPrompt.authenticate(cancellationSignal, context.getMainExecutor(), authenticationCallback);
        } else {
            // API 23–27. Hardware and enrollment are checked first, so those failures are reported
            // without any UI being shown.
            FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
            if (!fingerprintManager.isHardwareDetected()) {
                logWithContext(context, "此设备不支持指纹解锁");
                callback.onResult(false, "此设备不支持指纹解锁");
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                logWithContext(context, "请在手机系统设置中注册指纹");
                callback.onResult(false, "请在手机系统设置中注册指纹");
            } else {
                // FingerprintManagerCompat takes the androidx CancellationSignal, not the platform
                // one used in the branch above.
                androidx.core.os.CancellationSignal cancellationSignal = new androidx.core.os.CancellationSignal();
                AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).create();
                dialog.show();
                Window window = dialog.getWindow();
                // The dialog is already showing here. If it has no window, the caller gets false
                // and no fingerprint scan starts.
                if (window == null) {
                    logWithContext(context, "指纹弹框初始化失败");
                    callback.onResult(false, "弹框初始化失败");
                    return;
                }
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    wm.getDefaultDisplay().getRealMetrics(metrics);
                    // For example, a display 1080 px wide gives an 864 px dialog. The height wraps
                    // the layout.
                    window.setLayout((int) (metrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                window.setContentView(R.layout.dialog_fingerprint);
                View btnCancel = window.findViewById(R.id.ib_cancel_layout);
                // Cancel stops the sensor through the signal and closes the custom dialog.
                btnCancel.setOnClickListener(v -> {
                    cancellationSignal.cancel();
                    dialog.dismiss();
                });
                // Called with no CryptoObject, flags 0 and a null Handler. Success and error both
                // dismiss the custom dialog before reporting.
                fingerprintManager.authenticate(null, 0, cancellationSignal,
                        new FingerprintManagerCompat.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                                dialog.dismiss();
                                logMessage("onAuthenticationSucceeded");
                                callback.onResult(true, "指纹验证成功");
                            }

                            @Override
                            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                dialog.dismiss();
                                String errorMsg = errString == null ? "" : errString.toString();
                                logWithContext(context, "onAuthenticationError");
                                logWithContext(context, "errorMsg = " + errorMsg);
                                callback.onResult(false, errorMsg);
                            }

                            // The dialog stays open and scanning continues.
                            @Override
                            public void onAuthenticationFailed() {
                                logMessage("onAuthenticationFailed");
                            }

                            @Override
                            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                String helpMsg = helpString == null ? "" : helpString.toString();
                                logMessage("onAuthenticationHelp");
                                logMessage("helpMsg = " + helpMsg);
                                ToastUtils.showShortToast(context, helpMsg);

                            }
                        }, null);
            }
        }
    }

    /**
     * Both methods forward to Logger. The variant with a Context passes that context along with
     * the message.
     */
    public final void logMessage(String message) {
        Logger.log(message);
    }

    public final void logWithContext(Context context, String message) {
        Logger.logWithContext(context, message);
    }
}
