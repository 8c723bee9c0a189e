package com.vellarex.xyq.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;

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

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "P1001", "13800000001", "123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void gestureRowOpensGestureScreenForResult() {
        AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        activity.findViewById(R.id.row_gesture).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetGesturePwdActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(activity.REQUEST_CODE, started.requestCode);
        assertEquals(SetGesturePwdActivity.value_hide_after_auth,
                started.intent.getIntExtra(SetGesturePwdActivity.key_gesture_pwd_action, 0));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void fingerprintRowRunsTheBiometricPrompt() {
        AccountSecurityActivity activity = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        activity.findViewById(R.id.row_fingerprint).performClick();
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "尝试次数过多");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        activity.findViewById(R.id.switch_fingerprint).performClick();
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
    }
}
