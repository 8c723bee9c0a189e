/*
 * Logs a user in through SerchPersonActivity, opened in setUp for project P1001, against a backend
 * started and stopped around each test. query picks the lookup type, submits a value and waits for
 * the PIN dialog, and pin types into that dialog and confirms. The tests cover the agreement
 * check, a wrong and a right PIN, lookup by user code leading to the forgot-PIN screen, an unknown
 * phone, and the second back press ending the process. The process exit is caught through a
 * SecurityManager.
 */
package com.vellarex.xyq.ui.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.vellarex.xyq.App;
import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.MainActivity;

import app.dialog.SpHelper;
import app.inject.company.TextInputDialog;
import backend.BackendServer;

import java.security.Permission;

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
public class SerchPersonActivityLoginTest {

    private BackendServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();
    private SerchPersonActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        Intent intent = new Intent(ctx, SerchPersonActivity.class).putExtra("projectId", "P1001").putExtra("projectName", "东湖示范医院");
        activity = Robolectric.buildActivity(SerchPersonActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pinLoginByPhoneNeedsTheAgreementAndTheRightPin() {
        activity.queryInput.setText("13800000001");
        // Without the agreement ticked, submit only shows a toast and no dialog opens.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请阅读《用户协议及隐私政策》", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.ll_user_agreement).performClick();
        pin(query(0, "13800000001"), "000000");
        TestSupport.waitFor(() -> "PIN码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong PIN leaves no token and starts no screen.
        assertEquals("", SpHelper.getLoginToken(ctx));
        assertNull(shadowOf(activity).getNextStartedActivity());

        pin(query(0, "13800000001"), "123456");
        // The token is stored asynchronously, so the test waits for it before reading the started
        // intent.
        TestSupport.waitFor(() -> !SpHelper.getLoginToken(ctx).isEmpty());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("1001", main.getStringExtra("userId"));
        assertEquals("P1001", main.getStringExtra("projectId"));
        assertEquals("张伟", SpHelper.getUserName(ctx));
        assertEquals("13800000001", SpHelper.getUserPhone(ctx));
    }

    @Test
    public void lookupByUserCodeOffersForgotPinAndAnUnknownUserIsNotFound() {
        activity.findViewById(R.id.ll_user_agreement).performClick();
        // Entering fg instead of a PIN opens FgPinActivity, with the looked-up user's id already
        // stored.
        pin(query(1, "E004"), "fg");
        assertEquals(FgPinActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1004", SpHelper.getUserId(ctx));

        // The reset makes the null check below see only dialogs opened after this point.
        ShadowDialog.reset();
        activity.queryInput.setText("13900000000");
        activity.queryTypeSpinner.setSelection(0);
        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> "未查到用户信息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void doubleBackPressExits() {
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(App.getInstance().activities.contains(activity));
        // The second press calls System.exit(0); this SecurityManager turns the exit into an
        // exception so the test JVM keeps running.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission lets the code run on, and lets the old manager be set back
            // in finally.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so later tests run without the throwing manager.
            System.setSecurityManager(old);
        }
        // The activity is finished before the process exit is attempted.
        assertTrue(activity.isFinishing());
    }

    /** Picks the query type (0 phone, 1 user code), submits the value and waits for the PIN dialog. */
    private TextInputDialog query(int type, String value) {
        // The reset makes the wait below match only the dialog this submit opens.
        ShadowDialog.reset();
        activity.queryTypeSpinner.setSelection(type);
        activity.queryInput.setText(value);
        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextInputDialog);
        return (TextInputDialog) ShadowDialog.getLatestDialog();
    }

    private static void pin(TextInputDialog dialog, String pin) {
        dialog.inputField.setText(pin);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }
}
