package com.vellarex.xyq.ui.company;

import static com.vellarex.xyq.TestSupport.texts;
import static com.vellarex.xyq.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.base.BaseRecycleFragment;

import backend.BackendServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class YSHActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        RuKuFragment.instance = null;
        SqSFragment.instance = null;
        SqQFragment.instance = null;
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "P1001", "13800000001", "123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private YSHActivity open(String type) {
        return Robolectric.buildActivity(YSHActivity.class, new Intent().setType(type)).setup().get();
    }

    private static Fragment shown(YSHActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static int rows(BaseRecycleFragment f) {
        return f.adapter.getItemCount();
    }

    private static String footer(BaseRecycleFragment f) {
        return ((TextView) f.headerFooterAdapter.getFooterView()).getText().toString();
    }

    /** The list's texts once the pending layout has run. */
    private static String shows(BaseRecycleFragment f) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return texts(f.recyclerView);
    }

    private static void pickDate(View box, int y, int m, int d) {
        box.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(y, m - 1, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void typePicksThePageUnderItsTitle() {
        String[][] cases = {{"0", "签名记录"}, {"1", "我的申请"}, {"2", "我的授权"}};
        Class<?>[] pages = {RuKuFragment.class, SqSFragment.class, SqQFragment.class};
        for (int i = 0; i < 3; i++) {
            YSHActivity activity = open(cases[i][0]);
            assertEquals(cases[i][1], activity.titleView.getText().toString());
            assertTrue(pages[i].isInstance(shown(activity)));
        }
    }

    @Test
    public void signLogPagesFiltersRefreshesAndShowsErrors() {
        RuKuFragment f = (RuKuFragment) shown(open("0"));
        waitFor(() -> f.recordCountText.getText().toString().equals("17次") && rows(f) == 15);
        // the list's end loads page 2: with the backend stopped the footer offers a retry
        backend.stop();
        f.recyclerView.scrollBy(0, 100000);
        waitFor(() -> footer(f).equals("网络不给力，点击重试"));
        backend = BackendServer.start(backend.port());
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "P1001", "13800000001", "123456");
        f.headerFooterAdapter.getFooterView().performClick();
        assertEquals("加载中...", footer(f));
        waitFor(() -> rows(f) == 17);
        assertEquals("已经到底了", footer(f));
        // pull to refresh starts again at page 1
        f.onRefresh();
        waitFor(() -> rows(f) == 15);
        // failures only, then from a day on
        f.resultSpinner.setSelection(1);
        waitFor(() -> f.recordCountText.getText().toString().equals("2次"));
        assertTrue(shows(f).contains("PIN码错误"));
        pickDate(f.startDateLayout, 2025, 5, 10);
        waitFor(() -> f.recordCountText.getText().toString().equals("1次"));
        assertTrue(shows(f).contains("已拒绝签署"));
        pickDate(f.endDateLayout, 2025, 5, 11);
        waitFor(() -> f.recordCountText.getText().toString().equals("0次"));
        assertTrue(shows(f).contains("暂无数据"));
    }
}
