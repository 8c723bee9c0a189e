/*
 * Tests the screen that sets a new gesture, and holds draw(), the touch helper that other tests
 * use for gesture views and the signature pad. draw() turns 1-based cell numbers into the centres
 * of a 3x3 grid inside the view and sends one down, then moves, then one up. The test checks the
 * four-point minimum, that confirm stays off until two drawings match, and that a confirmed
 * gesture returns RESULT_OK.
 */
package com.vellarex.xyq.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetGesturePwdActivityTest {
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

    /** Drags a finger over the 3x3 cells (1-based, row by row) of a gesture view. */
    public static void draw(View view, int... cells) {
        // Assumes square cells sized by the shorter side, with the grid centred in the view: a
        // 300x600 view gives side 100, left 0 and top 150.
        float side = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - side * 3) / 2, top = (view.getHeight() - side * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Column is (cell-1)%3 and row is (cell-1)/3, plus 0.5 for the centre. With side 100,
            // left 0 and top 150, cell 6 gives column 2 and row 1, so the touch lands at x 250, y
            // 300.
            float x = left + side * ((cells[i] - 1) % 3 + 0.5f), y = top + side * ((cells[i] - 1) / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // All events share one timestamp; the view receives the points in the order given,
            // which fixes the pattern.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            // The up on the last cell ends the drawing; a single cell gets a down and then an up.
            if (i == cells.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    @Test
    public void newGestureDrawnTwiceEnablesConfirmOnlyWhenBothMatch() {
        SetGesturePwdActivity activity = Robolectric.buildActivity(SetGesturePwdActivity.class).setup().get();
        View confirm = activity.findViewById(R.id.btn_confirm);
        draw(activity.locusview, 1, 2, 3);
        // Three points are too few: a tip is shown and the operation buttons stay hidden.
        assertEquals("至少连接4个点，请重新绘制", activity.tvTip.getText().toString());
        assertEquals(View.GONE, activity.llOperation.getVisibility());

        draw(activity.locusview, 1, 2, 3, 6);
        // A valid first drawing shows the buttons, but confirm waits for a second drawing that
        // matches.
        assertEquals(View.VISIBLE, activity.llOperation.getVisibility());
        assertFalse(confirm.isEnabled());
        draw(activity.locusview, 1, 4, 7, 8);
        assertEquals("与上次绘制不一致", activity.tvTip.getText().toString());
        assertFalse(confirm.isEnabled());
        // Clicking the disabled confirm does nothing, and the screen stays open.
        confirm.performClick();
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idle();
        // Reset drops the first drawing so a new pattern can be drawn twice.
        activity.findViewById(R.id.btn_reset).performClick();
        draw(activity.locusview, 1, 5, 9, 8);
        draw(activity.locusview, 1, 5, 9, 8);
        assertTrue(confirm.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        confirm.performClick();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
