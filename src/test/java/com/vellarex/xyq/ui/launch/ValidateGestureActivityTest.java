package com.vellarex.xyq.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.mine.setting.SetGesturePwdActivityTest;

import backend.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidateGestureActivityTest {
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
    public void aGestureOtherThanTheSavedOneIsRefused() {
        ValidateGestureActivity activity = Robolectric.buildActivity(ValidateGestureActivity.class).setup().get();
        assertEquals("验证手势密码", activity.tvStatus.getText().toString());
        SetGesturePwdActivityTest.draw(activity.locusview, 1, 2, 3, 6, 9);
        assertEquals("输入错误 请重试", activity.tvStatus.getText().toString());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
