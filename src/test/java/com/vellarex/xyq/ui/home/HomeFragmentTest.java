/*
 * Checks MainActivity's home grid for a logged-in user: header texts, the seven items' titles and
 * icons, and the screens the items start. These include certificate details loaded from the
 * backend, a signature pad that refuses to submit when empty and uploads a drawing, and a viewer
 * for the stored signature. setUp starts the backend, logs in, builds MainActivity and caches the
 * grid for every test; tearDown stops the backend. The last test holds the server's monitor while
 * tapping and destroying the screen, so the answer can only come after the destroy.
 */
package com.vellarex.xyq.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.MainActivity;
import com.vellarex.xyq.ui.company.SignImgShowActivity;
import com.vellarex.xyq.ui.company.StsSignatureActivityT;
import com.vellarex.xyq.ui.mine.cert.CertInfoActivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private BackendServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private GridView grid;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        TestSupport.loginAs(ctx, "P1001", "13800000001", "123456");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The grid is found in the home fragment's view after setup, so every test works on the
        // laid-out grid.
        grid = main.homeFragment.getView().findViewById(R.id.home_grid);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gridShowsUserItemsAndOpensCertInfo() {
        View root = main.homeFragment.getView();
        assertEquals("张伟", ((TextView) root.findViewById(R.id.home_user_name)).getText().toString());
        assertEquals("东湖示范医院", ((TextView) root.findViewById(R.id.home_project_name)).getText().toString());
        int[] icons = {R.drawable.home_sign, R.drawable.home_sign_img, R.drawable.home_cert, R.drawable.home_sign_log,
                R.drawable.home_scan_sign, R.drawable.home_apply, R.drawable.home_auth};
        String[] titles = {"签名图片", "我的签名", "证书信息", "签名记录", "扫码签名", "我的申请", "我的授权"};
        assertEquals(7, grid.getChildCount());
        for (int i = 0; i < 7; i++) {
            View item = grid.getChildAt(i);
            // Adding i to the first title's id assumes the seven menu strings have consecutive
            // resource ids; this line checks that and the expected title together.
            assertEquals(ctx.getString(R.string.home_menu_sign + i), titles[i]);
            assertEquals(titles[i], ((TextView) item.findViewById(R.id.title)).getText().toString());
            ImageView icon = item.findViewById(R.id.icon);
            // Robolectric records which resource a drawable was loaded from, letting each icon be
            // matched to its expected drawable.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        CertInfoActivity cert = Robolectric.buildActivity(CertInfoActivity.class, click(2)).setup().get();
        // The certificate fields fill in only after the backend answers, so the serial number's
        // text is awaited first.
        TestSupport.waitFor(() -> cert.tvCertSn.getText().length() > 0);
        assertEquals("5A3F00000001", cert.tvCertSn.getText().toString());
        assertEquals("2026-12-31 23:59:59", cert.tvNotAfter.getText().toString());
        assertEquals("张伟", cert.tvSubjectCn.getText().toString());
        assertEquals("UQ-P1001-1001", cert.tvSubjectL.getText().toString());
        assertEquals("Stand-in Test CA", cert.tvIssuerCn.getText().toString());
    }

    @Test
    public void signaturePadUploadsAndViewSignatureShowsIt() {
        // No signature stored yet: "view signature" opens the pad.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Before any signature is stored, the view-signature item starts the pad rather than the
        // viewer.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(StsSignatureActivityT.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Item 0 also starts the pad; the screen is built from the intent it started.
        StsSignatureActivityT pad = Robolectric.buildActivity(StsSignatureActivityT.class, click(0)).setup().get();
        View confirm = pad.findViewById(R.id.btn_confirm);
        confirm.performClick();
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        stroke(pad.signView, 20, 20, 120, 80);
        // A single stroke undone leaves the pad empty, so confirm must still refuse.
        pad.findViewById(R.id.btn_undo).performClick();
        // Resetting toasts makes the next assertion depend on a toast from this confirm, not the
        // earlier identical one.
        ShadowToast.reset();
        confirm.performClick();
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        stroke(pad.signView, 20, 20, 120, 80);
        pad.findViewById(R.id.btn_clear).performClick();
        ShadowToast.reset();
        confirm.performClick();
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());

        stroke(pad.signView, 20, 20, 120, 80);
        stroke(pad.signView, 40, 90, 200, 30);
        // Of two strokes one is undone, leaving one to upload; the pad finishes only after a
        // successful submit.
        pad.findViewById(R.id.btn_undo).performClick();
        confirm.performClick();
        TestSupport.waitFor(pad::isFinishing);

        // Once a signature is stored, the same item opens the viewer instead of the pad.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent show = shadowOf(main).getNextStartedActivity();
        assertEquals(SignImgShowActivity.class.getName(), show.getComponent().getClassName());
        SignImgShowActivity shown = Robolectric.buildActivity(SignImgShowActivity.class, show).setup().get();
        ImageView image = shown.findViewById(R.id.iv_sign_pic);
        TestSupport.waitFor(() -> image.getDrawable() != null);
        // A positive bitmap width shows the stored image was fetched and decoded.
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0);
    }

    /** "My signature" tapped, then the screen closed before the answer: the late answer is dropped. */
    @Test
    public void aSignatureAnswerAfterTheScreenIsClosedIsDropped() {
        // The backend stand-in answers under its own lock: holding it holds every answer back.
        synchronized (server) {
            // Tapped while the lock is held: the request is sent but cannot be answered until the
            // screen below is destroyed.
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            controller.pause().stop().destroy();
        }
        // Releasing the lock lets the answer through; the test passes if it arrives and is dropped
        // without an error.
        TestSupport.waitForAnswers();
    }

    private Intent click(int position) {
        // Position and id are passed as the same value, and the started intent is taken at once,
        // with no wait.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void stroke(View v, float x0, float y0, float x1, float y1) {
        // One stroke is a down, a move to the midpoint and an up, 10 ms apart; e.g. 20,20 to
        // 120,80 passes through 70,50.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
