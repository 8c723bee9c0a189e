/*
 * Checks that the biometric unlock screen passes its incoming extras on to MainActivity only after
 * a successful prompt. setUp stores a login and gets a fresh backend, which tearDown stops. The
 * test first feeds the prompt a cancel, then shows it again by tapping the logo and completes it
 * successfully.
 */
package com.vellarex.xyq.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;

import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.MainActivity;

import app.model.UpdateInfo;
import backend.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;

@RunWith(RobolectricTestRunner.class)
public class LoginAppActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        // Stores the login the screen unlocks; the test never logs in through the UI.
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "P1001", "13800000001", "123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void biometricSuccessOpensMainWithTheExtrasReceived() {
        UpdateInfo info = new UpdateInfo();
        info.versionName = "1.0.1";
        // Every extra has a value other than the default used when it is read back: 3 against 0
        // and true against false. So each check on the MainActivity intent proves the extra was
        // copied.
        Intent start = new Intent().putExtra("updateFlag", 3).putExtra("autoLogout", true).putExtra("updateInfo", info);
        LoginAppActivity activity = Robolectric.buildActivity(LoginAppActivity.class, start).setup().get();
        // The prompt is up as soon as setup finishes, with no tap needed.
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());

        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "用户取消");
        // Runs the main looper so the prompt callback is handled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // A cancel neither starts an activity nor finishes the screen, so the user can try again.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Tapping the logo shows the prompt again; the success below is delivered to that new
        // session.
        activity.findViewById(R.id.logoView).performClick();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3, main.getIntExtra("updateFlag", 0));
        assertTrue(main.getBooleanExtra("autoLogout", false));
        // UpdateInfo travels as a Serializable extra, so the copy read back keeps its version
        // name.
        assertEquals("1.0.1", ((UpdateInfo) main.getSerializableExtra("updateInfo")).versionName);
        assertTrue(activity.isFinishing());
    }
}
