/*
 * Signs a scanned transaction through ScanSignActivity for two projects, one whose config asks for
 * the PIN before signing and one that doesn't. start logs in, then runs LaunchActivity until the
 * project's QR code PIN setting is stored. sign opens the screen with the extras a scanned code
 * carries and taps sign, and enterPin fills in and confirms the latest dialog. A wrong PIN and a
 * right one both finish the screen, each with its own toast.
 */
package com.vellarex.xyq.ui.company;

import static com.vellarex.xyq.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.launch.LaunchActivity;

import app.dialog.SpHelper;
import app.inject.company.TextInputDialog;
import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanSignActivityTest {

    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        backend = TestSupport.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Logs in, then starts the app again, which loads the project's config. */
    private void start(String project, String phone, String pin, String qrPin) {
        TestSupport.loginAs(app, project, phone, pin);
        // With the logged-in flag set, LaunchActivity stores the project's config; the wait
        // returns once the QR code PIN setting matches, "1" to ask for the PIN and "0" not to.
        SpHelper.setLoggedIn(app, true);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        waitFor(() -> SpHelper.getPinWhenQrCode(app).equals(qrPin));
    }

    /** Opens the screen as a scanned code does and taps sign. */
    private ScanSignActivity sign(String transactionId) {
        // projectId and userUniqueId come from what loginAs stored, so the transaction is signed
        // as the logged-in user.
        Intent intent = new Intent().putExtra("authResult", "1").putExtra("transactionId", transactionId)
                .putExtra("projectId", SpHelper.getProjectId(app)).putExtra("userUniqueId", SpHelper.getUserUniqueId(app));
        ScanSignActivity activity = Robolectric.buildActivity(ScanSignActivity.class, intent).setup().get();
        activity.findViewById(R.id.sign).performClick();
        return activity;
    }

    private static void enterPin(String pin) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(pin);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void pinProjectAsksForThePin() {
        start("P1001", "13800000001", "123456", "1");
        ScanSignActivity wrong = sign("TX9001");
        // A wrong PIN also finishes the screen, so the retry opens a new activity for the same
        // transaction.
        enterPin("000000");
        waitFor(wrong::isFinishing);
        assertEquals("PIN码错误", ShadowToast.getTextOfLatestToast());
        ScanSignActivity right = sign("TX9001");
        enterPin("123456");
        waitFor(right::isFinishing);
        assertEquals("扫码签署成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noPinProjectSignsAtOnce() {
        start("P1002", "13800000004", "111111", "0");
        ScanSignActivity activity = sign("TX9002");
        // For a project set to "0", signing goes ahead without the PIN dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof TextInputDialog);
        waitFor(activity::isFinishing);
        assertEquals("扫码签署成功", ShadowToast.getTextOfLatestToast());
    }
}
