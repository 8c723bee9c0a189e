package com.vellarex.xyq.ui.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StsSignViewTest {
    private final StsSignView view = new StsSignView(RuntimeEnvironment.getApplication());

    private void stroke(float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
        }
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    private String bounds() {
        return view.minX + " " + view.maxX + " " + view.minY + " " + view.maxY;
    }

    /** Strokes widen the signed bounds, undo takes the last one back, export centres the signature in the target size. */
    @Test
    public void strokesUndoAndExport() {
        view.layout(0, 0, 540, 360);
        assertEquals(5f, view.paint.getStrokeWidth(), 0.001);
        stroke(100, 100);
        assertFalse(view.isModified());
        view.undo();
        assertEquals(0, view.strokes.size());

        stroke(100, 100, 200, 150);
        stroke(300, 50, 400, 300);
        assertTrue(view.isModified());
        assertEquals("100.0 400.0 50.0 300.0", bounds());
        view.undo();
        assertEquals(1, view.strokes.size());
        assertEquals("100.0 200.0 100.0 150.0", bounds());

        assertSame(view.bitmap, view.exportBitmap(0, 0));
        Bitmap out = view.exportBitmap(50, 25);
        assertEquals("50x25", out.getWidth() + "x" + out.getHeight());
        StsSignView.Point a = view.strokes.get(0).get(0), b = view.strokes.get(0).get(1);
        assertEquals(25f, (a.x + b.x) / 2, 0.01);
        assertEquals(12.5f, (a.y + b.y) / 2, 0.01);
        assertEquals(100f / 3, b.x - a.x, 0.01);
    }
}
