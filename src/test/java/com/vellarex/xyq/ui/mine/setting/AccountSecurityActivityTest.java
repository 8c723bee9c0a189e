/*
 * Tests that the account security screen turns gesture and fingerprint unlock on and off, and that
 * each setting changes what the next launch opens. setUp stores a login and the logged-in flag, so
 * a LaunchActivity built mid-test skips the consent dialog and picks its unlock screen from these
 * settings. open() checks the SetGesturePwdActivity request a tap starts. next() polls the shared
 * start queue for one screen class and drops intents of other classes on the way.
 */
package com.vellarex.xyq.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;

import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.MainActivity;
import com.vellarex.xyq.ui.launch.LaunchActivity;
import com.vellarex.xyq.ui.launch.LoginAppActivity;
import com.vellarex.xyq.ui.launch.ResetGestureActivity;
import com.vellarex.xyq.ui.launch.ValidateGestureActivity;

import app.dialog.SpHelper;
import backend.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricPrompt;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {
    private BackendServer backend;
    private final Context ctx = RuntimeEnvironment.getApplication();
    private AccountSecurityActivity security;
    /**
     * Assigned inside next()'s lambda; holds the last intent taken from the queue.
     */
    private Intent started;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.loginAs(ctx, "P1001", "13800000001", "123456");
        SpHelper.setLoggedIn(ctx, true);
        security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aGestureSetHereUnlocksTheNextLaunchAndIsClosedHere() {
        // Gesture unlock starts off for this login.
        assertFalse(security.switchGesture.isChecked());
        ShadowActivity.IntentForResult set = open(R.id.row_gesture, SetGesturePwdActivity.value_set);
        SetGesturePwdActivity draw = Robolectric.buildActivity(SetGesturePwdActivity.class, set.intent).setup().get();
        // Drawn twice, because the set screen compares the second drawing with the first.
        SetGesturePwdActivityTest.draw(draw.locusview, 1, 5, 9, 8);
        SetGesturePwdActivityTest.draw(draw.locusview, 1, 5, 9, 8);
        // Runs the work posted by the drawings before confirm is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        draw.btnConfirm.performClick();
        // Robolectric does not deliver the result on its own, so the test hands RESULT_OK to the
        // security screen, which then shows the switch on.
        shadowOf(security).receiveResult(set.intent, Activity.RESULT_OK, null);
        assertTrue(security.switchGesture.isChecked());
        // With a gesture set, the change row starts the screen in modify mode; only the request is
        // checked.
        open(R.id.row_change_pwd, SetGesturePwdActivity.value_modify);

        Robolectric.buildActivity(LaunchActivity.class).setup();
        // A gesture is stored, so the launch now opens gesture validation.
        Intent unlock = next(ValidateGestureActivity.class);
        ValidateGestureActivity validate = Robolectric.buildActivity(ValidateGestureActivity.class, unlock).setup().get();
        // A different pattern gets a retry message and the screen stays open.
        SetGesturePwdActivityTest.draw(validate.locusview, 1, 2, 3, 6);
        assertEquals("输入错误 请重试", validate.tvStatus.getText().toString());
        // The reset link starts ResetGestureActivity for resetRequestCode; that screen is never
        // run, and drawing still works afterwards.
        validate.findViewById(R.id.tvReset).performClick();
        ShadowActivity.IntentForResult reset = shadowOf(validate).getNextStartedActivityForResult();
        assertEquals(ResetGestureActivity.class.getName(), reset.intent.getComponent().getClassName());
        assertEquals(validate.resetRequestCode, reset.requestCode);
        // Drawing the stored gesture unlocks the launch and opens MainActivity.
        SetGesturePwdActivityTest.draw(validate.locusview, 1, 5, 9, 8);
        Intent main = next(MainActivity.class);
        // The extras the launch gave the unlock screen reach MainActivity unchanged. Each read
        // uses a different default, for example 0 against -1, so a missing extra fails.
        assertTrue(unlock.hasExtra("updateInfo") && main.hasExtra("updateInfo"));
        assertEquals(unlock.getIntExtra("updateFlag", 0), main.getIntExtra("updateFlag", -1));
        assertEquals(unlock.getBooleanExtra("autoLogout", true), main.getBooleanExtra("autoLogout", false));

        // Tapping the switch while it is on asks for the gesture in close mode.
        ShadowActivity.IntentForResult close = open(R.id.switch_gesture, SetGesturePwdActivity.value_close);
        SetGesturePwdActivity off = Robolectric.buildActivity(SetGesturePwdActivity.class, close.intent).setup().get();
        SetGesturePwdActivityTest.draw(off.locusview, 1, 5, 9, 8);
        // The correct gesture finishes the close screen at once, with no confirm step.
        assertTrue(off.isFinishing());
        shadowOf(security).receiveResult(close.intent, Activity.RESULT_OK, null);
        assertFalse(security.switchGesture.isChecked());
    }

    @Test
    public void fingerprintTurnedOnHereUnlocksTheNextLaunch() {
        security.findViewById(R.id.row_fingerprint).performClick();
        // A lockout error leaves the fingerprint switch off.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "尝试次数过多");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(security.switchFingerprint.isChecked());
        // A tap on the switch starts a fresh prompt, and its success turns the switch on.
        security.findViewById(R.id.switch_fingerprint).performClick();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(security.switchFingerprint.isChecked());

        Robolectric.buildActivity(LaunchActivity.class).setup();
        // With fingerprint on, the launch opens the biometric screen, whose success then leads to
        // MainActivity.
        Intent unlock = next(LoginAppActivity.class);
        LoginAppActivity login = Robolectric.buildActivity(LoginAppActivity.class, unlock).setup().get();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        next(MainActivity.class);
        assertTrue(login.isFinishing());
    }

    /** Taps a row or switch and checks the gesture screen it starts for REQUEST_CODE, in the mode given. */
    private ShadowActivity.IntentForResult open(int id, int mode) {
        // Idles first so work posted by the previous step runs before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        security.findViewById(id).performClick();
        ShadowActivity.IntentForResult started = shadowOf(security).getNextStartedActivityForResult();
        assertEquals(SetGesturePwdActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(security.REQUEST_CODE, started.requestCode);
        assertEquals(mode, started.intent.getIntExtra(SetGesturePwdActivity.key_gesture_pwd_action, 0));
        return started;
    }

    /** Waits for a started activity of the class (the launch opens its next screen after 500 ms), skipping others. */
    private Intent next(Class<?> type) {
        // Intents of other classes are consumed and thrown away, so they cannot be read later.
        TestSupport.waitFor(() -> (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started.getComponent().getClassName().equals(type.getName()));
        return started;
    }
}
