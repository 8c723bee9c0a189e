/*
 * Robolectric tests of the settings screens, run against the local backend server and logged in as
 * project P1001 with PIN 123456. Each test builds a settings activity and clicks its rows. The
 * token-time test opens the picker and changes the time through its PIN dialog. The update test
 * checks the UpdateDialog and what its buttons start. The last test runs with the server stopped
 * so the update request fails, and also checks the dial intent. Replies arrive off the main
 * thread, so results are polled with waitFor instead of being asserted right after a click.
 */
package com.vellarex.xyq.ui.mine.setting;

import static com.vellarex.xyq.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.base.BaseActivity;
import com.vellarex.xyq.ui.company.SelectTokenTimeActivity;

import app.dialog.UpdateDialog;
import backend.BackendServer;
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
public class SettingActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        // Each test gets its server from TestSupport.backend(), and tearDown stops it after the
        // test.
        backend = TestSupport.backend();
        // The login happens before any activity is built, so every screen below starts with user
        // P1001's session.
        TestSupport.loginAs(RuntimeEnvironment.getApplication(), "P1001", "13800000001", "123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tokenTimeRowListsTheTimesAndThePinDialogSetsOne() {
        SettingActivity2 settings = Robolectric.buildActivity(SettingActivity2.class).setup().get();
        TextView tokenTime = settings.findViewById(R.id.token_time);
        // The current token time is loaded after setup returns, so the row is polled until it
        // reads 30min.
        waitFor(() -> "30min".contentEquals(tokenTime.getText()));
        assertEquals("V1.0.0", settings.versionName.getText().toString());

        settings.findViewById(R.id.row_time).performClick();
        // Under Robolectric the click only records the intent, so the picker is built by hand from
        // that same intent.
        Intent picker = shadowOf(settings).getNextStartedActivity();
        assertEquals(SelectTokenTimeActivity.class.getName(), picker.getComponent().getClassName());
        SelectTokenTimeActivity select = Robolectric.buildActivity(SelectTokenTimeActivity.class, picker).setup().get();
        ListView list = select.findViewById(R.id.person_list);
        // There are four times in the list, and position 2 is 60分钟. pickWithPin always clicks
        // position 2, so the later 60min check depends on this order.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("60分钟", ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());

        // A wrong PIN must show the error toast and leave the picker open. Only the correct PIN
        // makes it finish.
        pickWithPin(list, "000000");
        waitFor(() -> "PIN码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(select.isFinishing());
        pickWithPin(list, "123456");
        waitFor(select::isFinishing);

        // A new SettingActivity2 is built so that the 60min value has to come from a fresh load,
        // not from the screen that was already open.
        TextView again = Robolectric.buildActivity(SettingActivity2.class).setup().get().findViewById(R.id.token_time);
        waitFor(() -> "60min".contentEquals(again.getText()));
    }

    @Test
    public void optionalUpdateOffersPatchDownloadAndStorePage() {
        SettingActivity2 settings = Robolectric.buildActivity(SettingActivity2.class).setup().get();
        View dialog = checkUpdate(settings);
        // The cancel button is visible, which this test treats as the mark of an optional update.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_cancel).getVisibility());
        assertTrue(TestSupport.texts(dialog).contains("版本：V1.0.1"));

        // The patch button must close the dialog and queue one DownloadManager request. Its URI is
        // built from the server's actual port plus the patch path.
        dialog.findViewById(R.id.tv_patch_sure).performClick();
        assertFalse(UpdateDialog.getInstance().dialog.isShowing());
        DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://127.0.0.1:" + backend.port() + "/wqyd/appVersion/patch",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // checkUpdate clears the stored dialog first, so this second check waits for a new dialog
        // instead of reusing the closed one.
        checkUpdate(settings).findViewById(R.id.tv_sure).performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.vellarex.xyq", store.getDataString());
    }

    @Test
    public void settingsShowsVersionToastsAFailedUpdateCheckAndDials() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V1.0.0", settings.versionName.getText().toString());
        // With the server stopped, the update request fails. The test expects the network toast
        // and the spinner to be closed again.
        backend.stop();
        settings.findViewById(R.id.row_update).performClick();
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(settings.progressDialog.isShowing());

        settings.findViewById(R.id.call_tel).performClick();
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent only opens the dialer with the number filled in; no call permission is
        // involved.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** Taps the update row; the spinner closes and UpdateDialog shows: its content view. */
    private View checkUpdate(BaseActivity settings) {
        // UpdateDialog is a singleton that keeps its last dialog. Resetting it to null lets the
        // waitFor below notice when the new one appears.
        UpdateDialog.getInstance().dialog = null;
        settings.findViewById(R.id.row_update).performClick();
        // The spinner has to be showing straight after the click, before any reply arrives, and it
        // must be closed once the dialog shows.
        assertTrue(settings.progressDialog.isShowing());
        waitFor(() -> UpdateDialog.getInstance().dialog != null);
        assertFalse(settings.progressDialog.isShowing());
        assertTrue(UpdateDialog.getInstance().dialog.isShowing());
        return UpdateDialog.getInstance().dialog.getWindow().getDecorView();
    }

    private void pickWithPin(ListView list, String pin) {
        // Always clicks position 2 (60分钟), then types the PIN into the latest dialog's input field
        // and confirms.
        shadowOf(list).performItemClick(2);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) dialog.findViewById(R.id.et_input)).setText(pin);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }
}
