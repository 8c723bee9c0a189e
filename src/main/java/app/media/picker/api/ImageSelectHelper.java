package app.media.picker.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图：用系统选择器挑一张图片，复制到缓存文件，以结果码 17 返回给调用方。
 */
public class ImageSelectHelper {
    public static final int RESULT_SELECTED = 17;
    /**
     * A package-private key, so callers outside the package go through getImagePath.
     */
    static final String EXTRA_PATH = "imagePath";

    private final Activity activity;

    private ImageSelectHelper(Activity activity) {
        this.activity = activity;
    }

    public static ImageSelectHelper with(Activity activity) {
        return new ImageSelectHelper(activity);
    }

    public void start(int requestCode) {
        // PickActivity must be declared in the manifest for this start to succeed.
        activity.startActivityForResult(new Intent(activity, PickActivity.class), requestCode);
    }

    public static String getImagePath(Intent data) {
        // Returns null both for a null Intent and for an Intent without the extra, e.g. after a
        // cancel.
        return data == null ? null : data.getStringExtra(EXTRA_PATH);
    }

    /**
     * 打开系统选择器，把选中的图片复制到缓存目录后结束。
     */
    public static class PickActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs only on first creation, because after a configuration change the picker is
            // already open, and starting it again would stack a second picker.
            if (savedInstanceState == null) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // The timestamp puts picks made in different milliseconds into different files,
                // and the .jpg suffix is fixed whatever the image type is.
                File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read reports end of stream.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    setResult(RESULT_SELECTED, new Intent().putExtra(EXTRA_PATH, file.getAbsolutePath()));
                } catch (Exception e) {
                    // Covers a failed open, read or write, so the caller sees a cancel instead of
                    // a crash.
                    e.printStackTrace();
                    setResult(RESULT_CANCELED);
                }
            } else {
                setResult(RESULT_CANCELED);
            }
            // Finishes on every branch, so the caller always gets a result.
            finish();
        }
    }
}
