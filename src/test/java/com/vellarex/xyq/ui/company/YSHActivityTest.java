/*
 * Drives YSHActivity's three list pages against the local backend while logged in: intent type "0"
 * shows RuKuFragment, "1" SqSFragment and "2" SqQFragment. Tests wait for rows to load, then
 * change spinners, keywords and date boxes, scroll for more pages, pull to refresh and answer
 * confirm or authorisation dialogs. Each step checks row counts, count and footer texts, toasts
 * and the intents started. A filter or date change can reload page 1 more than once, so most waits
 * go through settle, which first drains every outstanding answer. Each test clears the fragments'
 * static instance fields and logs in again first.
 */
package com.vellarex.xyq.ui.company;

import static com.vellarex.xyq.TestSupport.texts;
import static com.vellarex.xyq.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cundong.recyclerview.LoadingFooter;
import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.base.BaseRecycleFragment;
import com.vellarex.xyq.ui.MainActivity;

import app.dialog.SpHelper;
import app.inject.company.model.ApplyRecord;
import app.recycler.util.FooterStateUtils;
import backend.BackendServer;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YSHActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        // The three fragments keep a static instance; clearing it makes each test begin without a
        // fragment left over from an earlier one.
        RuKuFragment.instance = null;
        SqSFragment.instance = null;
        SqQFragment.instance = null;
        // Logs in before any screen opens, so every list request made below carries this project's
        // session.
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "P1001", "13800000001", "123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static ActivityController<YSHActivity> start(String type) {
        // The intent's type, not an extra, tells YSHActivity which list to show.
        ActivityController<YSHActivity> c = Robolectric.buildActivity(YSHActivity.class, new Intent().setType(type)).setup();
        // The list's first load and the filter's initial selection both load page 1: wait for both
        // answers, or a late one could replace the list a step below asks for.
        TestSupport.waitForAnswers();
        return c;
    }

    /** Waits for every answer asked for so far, then for the condition: a filter or date often loads
     * page 1 twice, and an answer that came late could otherwise replace the list a step below asks for. */
    private static void settle(BooleanSupplier done) {
        TestSupport.waitForAnswers();
        waitFor(done);
    }

    private static YSHActivity open(String type) {
        return start(type).get();
    }

    /** Leaves the screen (another one opens over it) and comes back to it. */
    private static void leaveAndReturn(ActivityController<YSHActivity> c) {
        // Pause and stop, then restart, start and resume, is the sequence a screen goes through
        // when another activity covers it and is closed; tests use it to check that date filters
        // are cleared on return.
        c.pause().stop().restart().start().resume();
    }

    /** A pull on the list: the spinner shows and the fragment is told. */
    private static void pull(BaseRecycleFragment f) {
        // The spinner is set first so that a later isRefreshing() of false proves the fragment
        // itself ended the refresh.
        f.refreshLayout.setRefreshing(true);
        f.onRefresh();
    }

    private static Fragment shown(YSHActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static int rows(BaseRecycleFragment f) {
        return f.adapter.getItemCount();
    }

    /**
     * The footer view is a TextView, so its text tells the load state: loading, end of list or
     * retry.
     */
    private static String footer(BaseRecycleFragment f) {
        return ((TextView) f.headerFooterAdapter.getFooterView()).getText().toString();
    }

    /** The list's texts once the pending layout has run. */
    private static String shows(BaseRecycleFragment f) {
        // Idling 100 ms lets the RecyclerView run its pending layout; without it the rows for
        // fresh data have no views yet and texts would read stale or empty children.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return texts(f.recyclerView);
    }

    private static void pickDate(View box, int y, int m, int d) {
        box.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so pickDate(box, 2025, 5, 10) sets month index
        // 4, which is May, before pressing the positive button.
        dialog.updateDate(y, m - 1, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void homeGridOpensEachPageUnderItsTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] titles = {"签名记录", "我的申请", "我的授权"};
        Class<?>[] pages = {RuKuFragment.class, SqSFragment.class, SqQFragment.class};
        // Grid positions of the three list items; they match the title order in HomeFragmentTest,
        // where position 3 is the sign log and 5 and 6 are applications and authorisations.
        int[] items = {3, 5, 6};
        for (int i = 0; i < 3; i++) {
            // Cleared so the wait below can be met only by the intent this click starts.
            shadowOf(main).clearNextStartedActivities();
            main.homeFragment.gridView.performItemClick(null, items[i], 0);
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            // The screen is built from the very intent the grid started, so its title and fragment
            // come from what the grid put in it.
            YSHActivity activity = Robolectric.buildActivity(YSHActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            assertEquals(titles[i], activity.titleView.getText().toString());
            assertTrue(pages[i].isInstance(shown(activity)));
        }
    }

    @Test
    public void signLogPagesFiltersRefreshesAndShowsErrors() {
        ActivityController<YSHActivity> c = start("0");
        RuKuFragment f = (RuKuFragment) shown(c.get());
        // The first page holds 15 of the 17 records that the count text reports.
        waitFor(() -> f.recordCountText.getText().toString().equals("17次") && rows(f) == 15);
        // the list's end loads page 2: with the backend stopped the footer offers a retry
        backend.stop();
        // With the backend stopped, scrolling far down asks for page 2, and that failure turns the
        // footer into a retry offer.
        f.recyclerView.scrollBy(0, 100000);
        waitFor(() -> footer(f).equals("网络不给力，点击重试"));
        // Restarted on the same port so the address the app uses still answers; the login is
        // repeated against the new server.
        backend = BackendServer.start(backend.port());
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "P1001", "13800000001", "123456");
        f.headerFooterAdapter.getFooterView().performClick();
        // The footer switches to its loading text at once on click, before any answer comes back.
        assertEquals("加载中...", footer(f));
        // Page 2 adds the last two records, 15 plus 2, and the footer then says the end was
        // reached.
        waitFor(() -> rows(f) == 17);
        assertEquals("已经到底了", footer(f));
        // pull to refresh starts again at page 1
        f.onRefresh();
        // A refresh starts again from page 1, so the 17 rows drop back to the first page's 15.
        settle(() -> rows(f) == 15);
        // failures only, then from a day on
        f.resultSpinner.setSelection(1);
        settle(() -> f.recordCountText.getText().toString().equals("2次"));
        assertTrue(shows(f).contains("PIN码错误"));
        // Narrowing the two failures to those from 2025-5-10 on leaves one.
        pickDate(f.startDateLayout, 2025, 5, 10);
        settle(() -> f.recordCountText.getText().toString().equals("1次"));
        assertTrue(shows(f).contains("已拒绝签署"));
        // The date box shows the picked day unpadded, 2025-5-10, under its label.
        assertEquals("开始日期\n2025-5-10\n", texts(f.startDateLayout));
        pickDate(f.endDateLayout, 2025, 5, 11);
        // With the end at 5-11 the one remaining refusal, on 5-12, falls outside, and the
        // empty-list text shows.
        settle(() -> f.recordCountText.getText().toString().equals("0次"));
        assertTrue(shows(f).contains("暂无数据"));
        assertEquals("结束日期\n2025-5-11\n", texts(f.endDateLayout));
        // the end day itself is in the range (the refusal is at 09:00 on 5-12)
        pickDate(f.endDateLayout, 2025, 5, 12);
        settle(() -> f.recordCountText.getText().toString().equals("1次"));
        // back from another screen the dates are gone, from the labels too
        leaveAndReturn(c);
        // Both boxes are back to their placeholder text after returning.
        assertEquals("开始日期\n请选择\n结束日期\n请选择\n", texts(f.startDateLayout) + texts(f.endDateLayout));
        pull(f);
        // The count comes back as 2, not 17, so the failures-only selection survives the return
        // and only the dates are cleared.
        settle(() -> f.recordCountText.getText().toString().equals("2次"));
        // an error code (ids that are not the session's) is shown and ends the load
        SpHelper.setUserUniqueId(RuntimeEnvironment.getApplication(), "U-other");
        // The session's unique id no longer matches the backend's, so this refresh is answered
        // with an error code instead of rows.
        pull(f);
        waitFor(() -> "用户信息不一致".equals(toast()));
        // The error both stops the spinner and sets the retry footer, ending the load as a network
        // failure would.
        assertFalse(f.refreshLayout.isRefreshing());
        assertEquals("网络不给力，点击重试", footer(f));
    }

    private static View row(BaseRecycleFragment f, int position, int id) {
        shows(f);
        // findViewHolderForAdapterPosition gives null for rows not laid out, hence the call to
        // shows first.
        return f.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Clicks a row's action and answers the confirm dialog; returns the dialog's title. */
    private static String confirm(BaseRecycleFragment f, int position) {
        row(f, position, R.id.button_action).performClick();
        // The dialog the action opened; its title is read before confirming, because the click may
        // dismiss it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
        dialog.findViewById(R.id.btn_confirm).performClick();
        return title;
    }

    @Test
    public void myApplicationsPageAndFilter() {
        ActivityController<YSHActivity> c = start("1");
        YSHActivity activity = c.get();
        SqSFragment f = (SqSFragment) shown(activity);
        // Opened unfiltered, my applications lists two rows, one of them awaiting authorisation.
        waitFor(() -> rows(f) == 2);
        assertTrue(shows(f).contains("待授权"));
        f.statusSpinner.setSelection(5);
        // Status option 5 shows five rows at first; scrolling to the end brings a sixth with the
        // next page.
        settle(() -> rows(f) == 5);
        f.recyclerView.scrollBy(0, 100000);
        settle(() -> rows(f) == 6);
        f.keywordEdit.setText("E002");
        // The keyword narrows the list to the single record that matches E002.
        settle(() -> rows(f) == 1);
        assertTrue(shows(f).contains("李娜"));
        f.keywordEdit.setText("");
        // Clearing the keyword reloads too; draining answers here keeps that reload from
        // overwriting the date-filtered list asked for next.
        TestSupport.waitForAnswers();
        pickDate(f.startDateLayout, 2025, 3, 3);
        pickDate(f.endDateLayout, 2025, 3, 4);
        // Dates 3-3 to 3-4 leave two rows, one of them refused.
        settle(() -> rows(f) == 2);
        assertTrue(shows(f).contains("已拒绝"));
        row(f, 0, R.id.line_item).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(QxDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getType());
        // The detail gets the list type as its intent type and the tapped record, id 4, under the
        // productPlan extra.
        assertEquals(4, ((ApplyRecord) detail.getSerializableExtra("productPlan")).getId());
        // back from the detail: no dates shown, none sent
        leaveAndReturn(c);
        assertEquals("开始日期\n请选择\n", texts(f.startDateLayout));
        assertEquals("结束日期\n请选择\n", texts(f.endDateLayout));
        pull(f);
        // Five rows, as with status option 5 and no dates, so the status choice is kept while the
        // dates are dropped.
        settle(() -> rows(f) == 5);
    }

    /** A list opened again after its screen was closed starts afresh, without the old keyword. */
    @Test
    public void reopenedListsStartAfresh() {
        // Types "1" and "2" have their keyword field under different ids, keyword and searchEdit.
        for (String type : new String[]{"1", "2"}) {
            ActivityController<YSHActivity> c = start(type);
            BaseRecycleFragment f = (BaseRecycleFragment) shown(c.get());
            waitFor(() -> rows(f) == 2);
            ((EditText) f.rootView.findViewById(type.equals("1") ? R.id.keyword : R.id.searchEdit)).setText("E002");
            waitFor(() -> rows(f) == 1);
            // Destroying the screen and opening a new one must give two rows again, proving the
            // E002 keyword was not kept.
            c.pause().stop().destroy();
            BaseRecycleFragment again = (BaseRecycleFragment) shown(open(type));
            waitFor(() -> rows(again) == 2);
        }
        // A screen recreated (turned, say) shows its one list again.
        YSHActivity turned = start("0").recreate().get();
        // After recreate the fragment manager holds exactly one fragment, not a restored one plus
        // a new one.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().size());
    }

    /** Without network each list ends its load with the retry footer, and the next pull loads again. */
    @Test
    public void listsEndTheirLoadWithoutNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back after each offline pull.
        NetworkInfo network = cm.getActiveNetworkInfo();
        for (String type : new String[]{"0", "1", "2"}) {
            BaseRecycleFragment f = (BaseRecycleFragment) shown(open(type));
            waitFor(() -> rows(f) > 0);
            shadowOf(cm).setActiveNetworkInfo(null);
            pull(f);
            // Both checks follow the pull with no wait, so the fragment detects the missing
            // network and ends the load without sending a request.
            assertFalse(f.refreshLayout.isRefreshing());
            assertEquals(LoadingFooter.State.NetWorkError, FooterStateUtils.getFooterViewState(f.recyclerView));
            shadowOf(cm).setActiveNetworkInfo(network);
            pull(f);
            // With the network back, a pull loads again, and the footer leaves its network-error
            // state.
            waitFor(() -> FooterStateUtils.getFooterViewState(f.recyclerView) != LoadingFooter.State.NetWorkError);
        }
    }

    @Test
    public void cancelAndWithdrawChangeTheRecord() {
        SqSFragment f = (SqSFragment) shown(open("1"));
        waitFor(() -> rows(f) == 2);
        // Cancelling the pending application removes it from the default list, two rows down to
        // one.
        assertEquals("是否取消？", confirm(f, 0));
        waitFor(() -> rows(f) == 1);
        f.statusSpinner.setSelection(1);
        // Status option 1 shows one row, checked to be in state B02, before it is withdrawn.
        settle(() -> rows(f) == 1 && f.applications.get(0).getStatus().equals("B02"));
        assertEquals("是否撤回？", confirm(f, 0));
        waitFor(() -> rows(f) == 0);
        assertTrue(shows(f).contains("暂无数据"));
        f.statusSpinner.setSelection(3);
        settle(() -> rows(f) == 2);
        f.statusSpinner.setSelection(4);
        // Status option 4 lists two rows, the first in state A99.
        settle(() -> rows(f) == 2 && f.applications.get(0).getStatus().equals("A99"));
    }

    /** Fills the open AuthDurationDialog and confirms; returns its title. */
    private static String authorise(String pin, String duration, String remark) {
        // The latest dialog must be one with PIN, duration, remark and title fields, as a row
        // action or the batch approve opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(pin);
        ((EditText) dialog.findViewById(R.id.et_duration)).setText(duration);
        ((EditText) dialog.findViewById(R.id.et_remark)).setText(remark);
        String title = ((TextView) dialog.findViewById(R.id.tv_auth_title)).getText().toString();
        dialog.findViewById(R.id.btn_confirm).performClick();
        return title;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void approveRejectAndRevokeMyAuthorisations() {
        YSHActivity activity = open("2");
        SqQFragment f = (SqQFragment) shown(activity);
        waitFor(() -> rows(f) == 2);
        assertTrue(shows(f).contains("李娜"));
        row(f, 0, R.id.button_action).performClick();
        EditText duration = ShadowDialog.getLatestDialog().findViewById(R.id.et_duration);
        // The duration field's hint names the 30-minute default.
        assertTrue(duration.getHint().toString().contains("默认:30min"));
        // A wrong PIN is refused with a toast and the row stays, so the same row is opened again
        // below.
        assertEquals("是否同意？", authorise("000000", "", "ok"));
        waitFor(() -> "PIN码错误".equals(toast()));
        row(f, 0, R.id.button_action).performClick();
        authorise("123456", "", "ok");
        // Approving with an empty duration uses the default, and the row leaves the pending list.
        waitFor(() -> "授权成功".equals(toast()) && rows(f) == 1);
        row(f, 0, R.id.tv_shouquan).performClick();
        // The row's other action opens the same kind of dialog with the total-time line hidden,
        // for a refusal.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_total_time).getVisibility());
        assertEquals("是否拒绝？", authorise("123456", "", "no"));
        waitFor(() -> "已拒绝".equals(toast()) && rows(f) == 0);
        f.statusSpinner.setSelection(1);
        settle(() -> rows(f) == 2);
        ApplyRecord approved = f.items.get(1);
        assertEquals(8, approved.getId());
        // Times are stored with a space between date and time; replacing it with T gives ISO text
        // LocalDateTime.parse accepts, e.g. "2025-04-04 09:15:00" becomes "2025-04-04T09:15:00".
        // Record 8, approved earlier with no duration, spans the 30-minute default.
        assertEquals(30, Duration.between(LocalDateTime.parse(approved.getStartTime().replace(' ', 'T')),
                LocalDateTime.parse(approved.getEndTime().replace(' ', 'T'))).toMinutes());
        // Revoking the first approved record drops it from this list, two rows down to one.
        assertEquals("是否撤销？", confirm(f, 0));
        waitFor(() -> rows(f) == 1);
        f.statusSpinner.setSelection(3);
        settle(() -> rows(f) == 2);
        f.statusSpinner.setSelection(2);
        // Status option 2 also lists two rows, with the first in state B01.
        settle(() -> rows(f) == 2 && f.items.get(0).getStatus().equals("B01"));
        // up to the end of 4-4: the refusal at 09:15 that day, not today's
        pickDate(f.endDateLayout, 2025, 4, 4);
        // Ending the range on 4-4 keeps that day's refusal and drops today's, leaving one row.
        settle(() -> rows(f) == 1);
        row(f, 0, R.id.line_item).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(QxDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getType());
        // The detail gets type "2" and record 10.
        assertEquals(10, ((ApplyRecord) detail.getSerializableExtra("productPlan")).getId());
    }

    @Test
    public void batchApproveTheTickedRows() {
        SqQFragment f = (SqQFragment) shown(open("2"));
        waitFor(() -> rows(f) == 2);
        // The batch bar shows while pending rows are listed and hides once none remain.
        assertEquals(View.VISIBLE, f.batchActionLayout.getVisibility());
        f.approveButton.performClick();
        // Approving with nothing ticked only toasts and opens no dialog.
        assertEquals("请选择待授权", toast());
        row(f, 0, androidx.appcompat.R.id.checkbox).performClick();
        assertEquals("已选1条", f.selectedCountText.getText().toString());
        f.selectAllCheckBox.performClick();
        // Select-all ticks every listed row, 2 here, and row 0's checkbox shows it.
        assertEquals("已选2条", f.selectedCountText.getText().toString());
        assertTrue(((CheckBox) row(f, 0, androidx.appcompat.R.id.checkbox)).isChecked());
        f.approveButton.performClick();
        // Batch approval confirms through a dialog whose message, not title, asks the question.
        assertEquals("是否同意？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // A 60-minute duration and empty remark apply to both ticked rows at once.
        authorise("123456", "60", "");
        waitFor(() -> "授权成功".equals(toast()) && rows(f) == 0);
        assertEquals(View.GONE, f.batchActionLayout.getVisibility());
        f.statusSpinner.setSelection(1);
        // Status option 1 now lists three rows, including the two just approved.
        settle(() -> rows(f) == 3);
    }
}
