/*
 * Resets a PIN through FgPinActivity against a backend started and stopped around each test. The
 * test requests an SMS code, reads the issued code back from the backend, then submits new PINs:
 * first a five-digit PIN, then a mismatched pair, then a matching pair. Only the last opens
 * SelectCompanyActivity. Logging in afterwards with the new PIN shows the backend stored it.
 */
package com.vellarex.xyq.ui.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;

import app.dialog.SpHelper;
import backend.BackendServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FgPinActivityTest {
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
    public void smsCodeAndNewPinTwiceResetThePinAndOpenCompanyChoice() {
        FgPinActivity a = Robolectric.buildActivity(FgPinActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.phone_input)).setText("13800000001");
        // Requests the code; smsCode then reads the code the backend issued for that phone.
        a.findViewById(R.id.countdown_btn).performClick();
        String sms = TestSupport.smsCode("13800000001");
        // The progress dialog stays up while the request runs, so the code is typed in only after
        // it closes.
        TestSupport.waitFor(() -> !a.progressDialog.isShowing());
        ((EditText) a.findViewById(R.id.code_input)).setText(sms);

        EditText pin = a.findViewById(R.id.new_pin), again = a.findViewById(R.id.confirm_pin);
        // A five-digit PIN is refused with pin_input_info; the six-digit pairs below get past that
        // check.
        pin.setText("13579");
        again.setText("13579");
        a.findViewById(R.id.login_btn).performClick();
        assertEquals(a.getString(R.string.pin_input_info), ShadowToast.getTextOfLatestToast());
        pin.setText("135790");
        again.setText("135791");
        a.findViewById(R.id.login_btn).performClick();
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());
        // The mismatch is caught before any request is sent, so no progress dialog is showing.
        assertFalse(a.progressDialog.isShowing());

        again.setText("135790");
        a.findViewById(R.id.login_btn).performClick();
        Intent[] next = new Intent[1];
        // An array holds the intent because the lambda can't assign a local variable.
        TestSupport.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(SelectCompanyActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("PIN码已重置", ShadowToast.getTextOfLatestToast());
        // The new PIN logs in (loginAs fails on a refused login).
        TestSupport.loginAs(a, "P1001", "13800000001", "135790");
        assertFalse(SpHelper.getLoginToken(a).isEmpty());
    }

}
