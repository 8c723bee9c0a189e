/*
 * Robolectric checks on company screens that need little or no backend: the result the PDF list
 * returns, the values and links on the settings screen, the face-result screen finishing as
 * cancelled, and the StsSignView signing pad's stroke bounds, undo and export, along with the
 * colours the pad activity takes from its config. The helpers are static and share no state. Only
 * selectTimeShowsAndOpens starts a backend, and it stops it in a finally block.
 */
package com.vellarex.xyq.ui.company;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.mine.setting.AccountSecurityActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CompanyScreensTest {

    /** Clicks, idles (ButterKnife's debounce re-enables clicks from the main looper) and gives the started Intent. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue, so each click returns only
        // what it started itself, or null if nothing started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Two entries; the tapped one's id and name come back with result 7. */
    @Test
    public void pdfActivityReturnsTheTappedEntry() {
        PdfActivity activity = Robolectric.buildActivity(PdfActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.seal_list);
        // populateItems makes the ListView create its rows without a real layout pass, so their
        // texts can be read.
        shadowOf(list).populateItems();
        // The expected text has one line per row.
        assertEquals("test01.pdf\ntest02.pdf\n", TestSupport.texts(list));
        // Position 1 is the second entry, whose sealId is "2".
        shadowOf(list).performItemClick(1);
        assertEquals(7, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("2 test02.pdf", result.getStringExtra("sealId") + " " + result.getStringExtra("sname"));
        assertTrue(activity.isFinishing());
    }

    /** Version and token time shown; each row opens its screen. */
    @Test
    public void selectTimeShowsAndOpens() {
        BackendServer server = TestSupport.backend();
        try {
            TestSupport.loginAs(RuntimeEnvironment.getApplication(), "P1001", "13800000001", "123456");
            SelectTimeActivity activity = Robolectric.buildActivity(SelectTimeActivity.class).setup().get();
            assertEquals("V1.0.0", activity.versionName.getText().toString());
            // The token time list loads asynchronously, and the 30min label is only checked once
            // all 4 entries have arrived.
            TestSupport.waitFor(() -> activity.timeList.size() == 4);
            assertEquals("30min", activity.tokenTimeText.getText().toString());
            assertEquals(AccountSecurityActivity.class.getName(), click(activity, R.id.item_update).getComponent().getClassName());
            // This row opens the token time chooser and passes it the loaded list as the
            // serializable extra "data".
            Intent times = click(activity, R.id.item_logout);
            assertEquals(SelectTokenTimeActivity.class.getName(), times.getComponent().getClassName());
            assertEquals(4, ((List<?>) times.getSerializableExtra("data")).size());
            // The phone image starts an intent whose data is a tel: URI.
            assertEquals("tel:4000000000", click(activity, R.id.act_info_phone_img).getDataString());
        } finally {
            server.stop();
        }
    }

    /** The liveness stand-in's licence check refuses, so it finishes cancelled; back does the same. */
    @Test
    public void personalFaceResultCancels() {
        PersonalFaceResultTActivity activity = Robolectric.buildActivity(PersonalFaceResultTActivity.class).setup().get();
        // The first pass checks the state setup leaves; the activity's result is then forced to
        // RESULT_OK, so the second pass only passes if onBackPressed sets the cancelled result and
        // its message again.
        for (int i = 0; i < 2; i++) {
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            assertEquals("用户取消", shadowOf(activity).getResultIntent().getStringExtra("resultMsg"));
            activity.setResult(Activity.RESULT_OK, null);
            activity.onBackPressed();
        }
    }

    /**
     * The first x, y pair is sent as ACTION_DOWN and the rest as ACTION_MOVE, then an ACTION_UP at
     * 0, 0 follows; xy must have an even length. For example, stroke(view, 100, 100) sends just a
     * down and an up.
     */
    private static void stroke(StsSignView view, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            view.onTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        // The up event's 0, 0 never shows in the bounds the tests expect, so the lift point is not
        // added to a stroke.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String bounds(StsSignView view) {
        // Format is "count minX maxX minY maxY", with -1.0 for each bound when no stroke is kept.
        return view.strokes.size() + " " + view.minX + " " + view.maxX + " " + view.minY + " " + view.maxY;
    }

    /** Strokes widen the signed bounds, undo takes the last back, export makes the target size and leaves the strokes and pen as they were. */
    @Test
    public void signViewStrokesUndoAndExport() {
        StsSignView view = new StsSignView(RuntimeEnvironment.getApplication());
        // Gives the view a 540 by 360 size; without a layout its width and height would be zero.
        view.layout(0, 0, 540, 360);
        assertEquals(5f, view.paint.getStrokeWidth(), 0.001);
        // A single-point stroke is neither kept as a stroke nor counted as a change, and undo on
        // an empty pad leaves the count at 0 and every bound at -1.0.
        stroke(view, 100, 100);
        assertFalse(view.isModified());
        view.undo();
        assertEquals("0 -1.0 -1.0 -1.0 -1.0", bounds(view));

        stroke(view, 100, 100, 200, 150);
        stroke(view, 300, 50, 400, 300);
        assertTrue(view.isModified());
        // Both strokes together give minX 100 and maxX 400 from the x values, and minY 50 and maxY
        // 300 from the y values.
        assertEquals("2 100.0 400.0 50.0 300.0", bounds(view));
        view.undo();
        // Undo recomputes the bounds from the remaining stroke alone: x 100 to 200, y 100 to 150.
        assertEquals("1 100.0 200.0 100.0 150.0", bounds(view));

        // A target size of 0, 0 returns the pad's own bitmap instance.
        assertSame(view.bitmap, view.exportBitmap(0, 0));
        // A nonzero size produces a bitmap of exactly that size, here 50 by 25.
        Bitmap out = view.exportBitmap(50, 25);
        assertEquals("50x25", out.getWidth() + "x" + out.getHeight());
        // exporting leaves the pad as it was: the strokes where they were drawn, the same pen
        StsSignView.Point a = view.strokes.get(0).get(0), b = view.strokes.get(0).get(1);
        assertEquals("100.0 100.0 200.0 150.0", a.x + " " + a.y + " " + b.x + " " + b.y);
        assertEquals(5f, view.paint.getStrokeWidth(), 0.001);
    }

    /** Opaque colours set in the pad's config reach the pad: red ink on white. */
    @Test
    public void signPadTakesOpaqueColours() {
        ActivityController<StsSignatureActivityT> pad = Robolectric.buildActivity(StsSignatureActivityT.class);
        // The config is set on the activity before setup, so onCreate builds the pad with these
        // colours.
        pad.get().signConfig.setImgBackgroundColor(Color.WHITE);
        pad.get().signConfig.setPaintColor(Color.RED);
        StsSignView view = pad.setup().get().signView;
        assertEquals(Color.WHITE, view.backgroundColor);
        assertEquals(Color.RED, view.paint.getColor());
    }

}
