/*
 * Shows an update prompt for an UpdateInfo and, on confirmation, either downloads a patch or opens
 * the store page. show fills a dialog of fixed width with version, size, time and content. It
 * offers a second patch button only when the info's updateType is the patch type. onClick records
 * the chosen type on that same UpdateInfo and calls startUpdate, which dismisses the dialog and
 * acts on the type. dialogType 2 makes cancel work and 3 hides it; other values leave cancel
 * visible with no listener.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;

import app.model.UpdateInfo;

import java.util.Locale;

/**
 * This is a single shared instance. Each show call overwrites the activity, type, info and dialog
 * fields, so clicks always act on the latest call.
 */
public class UpdateDialog implements View.OnClickListener {
    public static UpdateDialog INSTANCE = new UpdateDialog();
    public AlertDialog dialog;
    public int dialogType;
    public UpdateInfo updateInfo;
    public BaseActivity activity;

    public static UpdateDialog getInstance() {
        return INSTANCE;
    }

    /**
     * Fields are set before the dialog is built, so any click handled later reads this call's
     * activity and info.
     */
    public void show(BaseActivity activity, int dialogType, UpdateInfo updateInfo) {
        this.activity = activity;
        this.dialogType = dialogType;
        this.updateInfo = updateInfo;
        // The dialog is not cancelable, so with dialogType 3 only a confirm button closes it.
        dialog = new AlertDialog.Builder(activity).setCancelable(false).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.dialog_bg);
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getRealMetrics(metrics);
                // For example, a display 1080 px wide gives an 864 px dialog. The height wraps the
                // content.
                window.setLayout((int) (metrics.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            window.setContentView(R.layout.dialog_update_apk);

            TextView tvVersion = window.findViewById(R.id.tv_version);
            TextView tvSize = window.findViewById(R.id.tv_size);
            TextView tvTime = window.findViewById(R.id.tv_time);
            TextView tvContent = window.findViewById(R.id.tv_content);
            TextView tvSure = window.findViewById(R.id.tv_sure);
            tvSure.setOnClickListener(this);
            TextView tvCancel = window.findViewById(R.id.tv_cancel);

            tvVersion.setText(String.format(Locale.CHINA, "版本：V%s", updateInfo.versionName));
            // Sizes are in bytes. For example, 15728640 / 1024 / 1024 formats as 15.00MB with two
            // decimals.
            tvSize.setText(String.format(Locale.CHINA, "大小：%.2fMB", updateInfo.newApkSize / 1024.0 / 1024.0));
            // The patch button is shown and wired only for the patch type. Otherwise it keeps its
            // layout visibility and has no listener.
            if (updateInfo.updateType == UpdateInfo.UPDATE_TYPE_PATCH) {
                TextView tvPatchSure = window.findViewById(R.id.tv_patch_sure);
                tvPatchSure.setVisibility(View.VISIBLE);
                tvPatchSure.setOnClickListener(this);
                tvPatchSure.setText(String.format(Locale.CHINA, "省流量更新（%.2fMB）", updateInfo.patchSize / 1024.0 / 1024.0));
            }
            tvTime.setText(String.format(Locale.CHINA, "时间：%s", updateInfo.upDateTime));
            tvContent.setText(updateInfo.content);

            // tv_cancel gets a listener only when dialogType is 2.
            if (dialogType == 2) {
                tvCancel.setOnClickListener(this);
            } else if (dialogType == 3) {
                tvCancel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The view id chooses the update type. The full button forces the APK type even when a
        // patch was offered, and the patch button sets the patch type, which startUpdate then
        // checks.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_sure:
                updateInfo.updateType = UpdateInfo.UPDATE_TYPE_APK;
                startUpdate();
                break;
            case R.id.tv_patch_sure:
                updateInfo.updateType = UpdateInfo.UPDATE_TYPE_PATCH;
                startUpdate();
                break;
        }
    }

    /**
     * Dismisses first. For the patch type it hands patchURL to the system DownloadManager;
     * otherwise it opens this app's own listing through a market URI built from the package name.
     */
    public final void startUpdate() {
        dialog.dismiss();
        if (updateInfo.updateType == UpdateInfo.UPDATE_TYPE_PATCH) {
            DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(new DownloadManager.Request(Uri.parse(updateInfo.patchURL)));
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        }
    }

}
