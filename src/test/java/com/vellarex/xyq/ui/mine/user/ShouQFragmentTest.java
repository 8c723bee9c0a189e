/*
 * Robolectric tests of QR scanning from MainActivity, from both the scan tab's button and the home
 * button. The first scan shows an explanation dialog; answerPermission confirms it and then grants
 * or refuses the camera request. scanPicture feeds the scanner activity a picture made by
 * picture(), then returns whatever the app starts next. A code holding JSON with a transactionId
 * opens ScanSignActivity. Any other text, or a blank picture, only shows a toast. A refused camera
 * shows a toast and starts nothing.
 */
package com.vellarex.xyq.ui.mine.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.MainActivity;
import com.vellarex.xyq.ui.company.ScanSignActivity;

import backend.BackendServer;
import cn.bertsir.zbar.ScanImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes Bitmap pixels and the PNG encoding real, so the scanner can decode
 * the QR codes drawn here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShouQFragmentTest {

    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        TestSupport.loginAs(app, "P1001", "13800000001", "123456");
        // MainActivity is built after the login, so its fragments start with user P1001.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Answers the explanation dialog and then the permission request. */
    private void answerPermission(boolean grant) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("权限使用说明", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // Removes the system permission screen's intent from the queue, so the next intent read is
        // the scanner.
        shadowOf(main).getNextStartedActivity(); // the system's permission screen
        // The permission state is set before the callback is called, so any permission check made
        // inside onRequestPermissionsResult sees the same answer.
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        else shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // Robolectric does not deliver the permission result by itself, so the callback is called
        // directly with the request's own code.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /** A picture holding a QR code of the text, or a blank one for null. */
    private Uri picture(String text) throws Exception {
        // The QR matrix has the same 240×240 size as the bitmap, so each set cell maps to one
        // black pixel. With null text the picture stays plain white.
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) if (m.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
        }
        // The picture is saved as a PNG in the cache dir and handed over as a file Uri.
        File file = File.createTempFile("code", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The scanner stand-in started by the last scan click picks the picture; returns what the app starts next. */
    private Intent scanPicture(String text) throws Exception {
        Intent scanner = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanImageActivity.class.getName(), scanner.getComponent().getClassName());
        Activity scan = Robolectric.buildActivity(ScanImageActivity.class, scanner).setup().get();
        // The scanner opens an image picker for a result, and that request is captured here.
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        // Clears the queued intents, so the intent returned below is only what follows the picked
        // picture, or null if nothing is started.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(text)));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void scanTabAsksForTheCameraAndAPictureOpensTheSigning() throws Exception {
        main.findViewById(R.id.scan).performClick();
        main.shouQFragment.getView().findViewById(R.id.btn_scan).performClick();
        answerPermission(true);
        // The decoded text is JSON, and its transactionId is carried into the signing screen's
        // extras.
        Intent sign = scanPicture("{\"transactionId\":\"TX9001\"}");
        assertEquals(ScanSignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("TX9001", sign.getStringExtra("transactionId"));
        // authResult is always "1" here. projectId and userUniqueId belong to the logged-in user,
        // not to the QR code.
        assertEquals("1", sign.getStringExtra("authResult"));
        assertEquals("P1001", sign.getStringExtra("projectId"));
        assertEquals("UQ-P1001-1001", sign.getStringExtra("userUniqueId"));
        // granted now: the home button scans at once
        main.homeFragment.getView().findViewById(R.id.home_scan).performClick();
        // A URL is not the expected JSON, so nothing is started and only a toast is shown.
        assertEquals(null, scanPicture("https://example.com/x"));
        assertEquals("请扫描正确的二维码", ShadowToast.getTextOfLatestToast());
        main.homeFragment.getView().findViewById(R.id.home_scan).performClick();
        // A blank picture decodes to nothing, which gives a different toast.
        assertEquals(null, scanPicture(null));
        assertEquals("未识别到信息！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedCameraStartsNoScanner() {
        main.homeFragment.getView().findViewById(R.id.home_scan).performClick();
        answerPermission(false);
        assertEquals("摄像头权限被拒绝！", ShadowToast.getTextOfLatestToast());
        // A null here shows that no scanner was started after the refusal.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
