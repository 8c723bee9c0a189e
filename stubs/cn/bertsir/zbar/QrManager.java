// Stand-in for the QR scanner library's entry point: scans a picture the user picks, in place of the camera.
package cn.bertsir.zbar;

import android.app.Activity;
import android.content.Intent;

public class QrManager {

    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }

    static OnScanResultCallback callback;

    public static QrManager getInstance() {
        return new QrManager();
    }

    public QrManager init(QrConfig config) {
        return this;
    }

    public void startScan(Activity activity, OnScanResultCallback callback) {
        QrManager.callback = callback;
        activity.startActivity(new Intent(activity, ScanImageActivity.class));
    }
}
