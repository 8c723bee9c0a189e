/*
 * Walks the reset-gesture screen through its input checks. An empty or malformed phone number
 * blocks the code request, and a five-digit code is refused at the login button. The code the
 * backend issued then makes the screen finish with RESULT_OK.
 */
package com.vellarex.xyq.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;

import backend.BackendServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetGestureActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        // Fresh backend per test; it issues the SMS code read back below.
        backend = TestSupport.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void phoneAndSmsCodeAreCheckedThenLoginReturnsOk() {
        ResetGestureActivity a = Robolectric.buildActivity(ResetGestureActivity.class).setup().get();
        EditText phone = a.findViewById(R.id.etPhoneNum), code = a.findViewById(R.id.etValidCode);

        click(a, R.id.tvValidCode);
        assertEquals("请输入手机号码！", ShadowToast.getTextOfLatestToast());
        phone.setText("12345");
        click(a, R.id.tvValidCode);
        assertEquals("手机号码格式错误！", ShadowToast.getTextOfLatestToast());

        phone.setText("13800000001");
        click(a, R.id.tvValidCode);
        // Reads back the code the backend holds for this number.
        String sms = TestSupport.smsCode("13800000001");
        // The code button turning disabled is the sign that the request went through.
        TestSupport.waitFor(() -> !a.findViewById(R.id.tvValidCode).isEnabled());
        // Dropping the first digit leaves five digits, which the length check rejects while the
        // screen stays open.
        code.setText(sms.substring(1));
        click(a, R.id.btnLogin);
        assertEquals("请输入6位数验证码！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        code.setText(sms);
        click(a, R.id.btnLogin);
        TestSupport.waitFor(a::isFinishing);
        // The screen hands RESULT_OK back to whatever started it for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** Butter Knife drops a click that follows another before the looper has run. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
