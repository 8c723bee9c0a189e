/*
 * Checks that a person looked up on a device the backend has not seen before must pass a face
 * liveness check after the PIN before login finishes. The test submits the lookup twice through
 * loginWithPin. It cancels the first liveness result and sends a face image with the second. Only
 * the second attempt reaches MainActivity and stores a login token. A fresh backend server runs
 * for each test and is stopped afterwards.
 */
package com.vellarex.xyq.ui.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.MainActivity;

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
public class SerchPersonActivityNewDeviceTest {
    /**
     * Set in setUp and stopped in tearDown, so no server started by one test outlives it.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void faceCheckOnANewDeviceVerifiesTheIdThenLogsInByDevice() {
        // Granted before the activity is built, since the step under test opens a camera-based
        // liveness screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent start = new Intent().putExtra("projectId", "P1001").putExtra("projectName", "东湖示范医院");
        SerchPersonActivity a = Robolectric.buildActivity(SerchPersonActivity.class, start).setup().get();
        ((EditText) a.findViewById(R.id.et_query_input)).setText("13800000002");
        // The phone number is typed and the agreement row tapped once; both hold for the two
        // submits made by loginWithPin below.
        a.findViewById(R.id.ll_user_agreement).performClick();

        // The user leaves the face check: nothing follows, and the login can be tried again.
        Intent liveness = loginWithPin(a);
        // The latest toast here is the one shown as the liveness screen starts, which loginWithPin
        // has already confirmed opened.
        assertEquals("请完成人脸核验", ShadowToast.getTextOfLatestToast());
        shadowOf(a).receiveResult(liveness, Activity.RESULT_CANCELED, null);
        // Idling runs anything the cancelled result posted to the main looper, so the null checks
        // that follow cannot pass just because work is still queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        // An empty token shows that cancelling the check logged nobody in.
        assertEquals("", SpHelper.getLoginToken(a));

        liveness = loginWithPin(a);
        // A result code of 100 with a bestImage extra is what leads on to login here, so the
        // activity treats 100, not RESULT_OK, as a passed check.
        shadowOf(a).receiveResult(liveness, 100, new Intent().putExtra("bestImage", "ZmFjZQ=="));
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda both poll and keep the intent it found, since
        // lambdas capture only effectively final locals.
        TestSupport.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("1002", next[0].getStringExtra("userId"));
        assertFalse(SpHelper.getLoginToken(a).isEmpty());
    }

    /** Looks the user up, enters the PIN in the dialog and returns the liveness request the 409 starts. */
    private static Intent loginWithPin(SerchPersonActivity a) {
        // The dialog shown before this submit is remembered, so on the second attempt the wait
        // cannot be met by the PIN dialog left from the first.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextInputDialog
                && ShadowDialog.getLatestDialog() != before);
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.et_input)).setText("654321");
        // Confirming the PIN sends it; the backend's answer, not the click, starts the liveness
        // screen, hence the wait below.
        pin.findViewById(R.id.btn_confirm).performClick();
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(MotionLivenessActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
