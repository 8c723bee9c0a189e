/*
 * Tests the certificate screen for a stored login: its PIN-change form, the certificate fields it
 * shows, and the link to the forgotten-PIN screen. open() taps a row and returns the intent the
 * screen started. submit() fills the three PIN fields of the change screen and taps submit,
 * leaving any toast for the caller to check.
 */
package com.vellarex.xyq.ui.mine.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.company.FgPinActivity;
import com.vellarex.xyq.ui.company.UpdatePinActivity;

import backend.BackendServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertInfoActivityTest {
    private BackendServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();
    private CertInfoActivity cert;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        TestSupport.loginAs(ctx, "P1001", "13800000001", "123456");
        // Each test gets its own screen, built after the login is stored.
        cert = Robolectric.buildActivity(CertInfoActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void updatePinChecksInputsAndTheOldPin() {
        UpdatePinActivity update = Robolectric.buildActivity(UpdatePinActivity.class, open(R.id.rl_cert_modifypin)).setup().get();
        // A five-digit new PIN fails the length rule and shows the message from the string
        // resource.
        submit(update, "123456", "65432", "65432");
        assertEquals(ctx.getString(R.string.pin_input_info), ShadowToast.getTextOfLatestToast());
        // Six digits each, but the confirmation differs from the new PIN by its last digit.
        submit(update, "123456", "654321", "654322");
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());
        // A wrong old PIN passes the local checks and is rejected by the backend, so its toast
        // arrives later and is polled for.
        submit(update, "111111", "654321", "654321");
        TestSupport.waitFor(() -> "原PIN码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing());
        submit(update, "123456", "654321", "654321");
        TestSupport.waitFor(update::isFinishing);
        assertEquals("PIN码修改成功", ShadowToast.getTextOfLatestToast());
        // Logs in again with the new PIN, which the backend must now accept.
        TestSupport.loginAs(ctx, "P1001", "13800000001", "654321");
    }

    @Test
    public void showsTheAlgorithmOnItsRowAndLinksTheForgottenPin() {
        // The fields fill in when the certificate answer arrives, and a non-empty serial number
        // marks that moment.
        TestSupport.waitFor(() -> cert.tvCertSn.getText().length() > 0);
        assertEquals("SM2", cert.tvCertAlgorithm.getText().toString());
        // This certificate carries no subject organisation, so the field stays empty.
        assertEquals("", cert.tvSubjectO.getText().toString());
        assertEquals(FgPinActivity.class.getName(), open(R.id.rl_cert_forgetpin).getComponent().getClassName());
    }

    private Intent open(int row) {
        cert.findViewById(row).performClick();
        return shadowOf(cert).getNextStartedActivity();
    }

    private static void submit(UpdatePinActivity a, String old, String pin, String again) {
        a.oldPinInput.setText(old);
        a.newPinInput.setText(pin);
        a.confirmPinInput.setText(again);
        a.findViewById(R.id.btn_submit).performClick();
    }
}
