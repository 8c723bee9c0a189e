/*
 * Drives MainActivity under Robolectric against a backend that setUp starts and tearDown stops,
 * after logging in a fixed user. The tests cover switching between the three tabs, fetching the
 * stored sign image on resume, ending the session on a rejected token, on a logout event or on the
 * autoLogout extra, and exiting on a double back press. Each activity opened through open is
 * recorded so tearDown can destroy it. next polls the application's queue of started activities
 * and drops intents for other classes until the wanted one turns up.
 */
package com.vellarex.xyq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.xyq.App;
import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.company.SerchPersonActivity;
import com.vellarex.xyq.ui.company.SignImgShowActivity;
import com.vellarex.xyq.ui.launch.LaunchActivity;

import app.dialog.SpHelper;
import app.model.ToggleFlags;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the activities opened through open, so tearDown can destroy each one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The intent last polled by next; it is a field because the lambda passed to waitFor can't
     * assign a local variable.
     */
    private Intent started;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        // Runs before any activity opens, so MainActivity starts with a stored login token for
        // user P1001.
        SpHelper.setLoggedIn(ctx, true);
        TestSupport.loginAs(ctx, "P1001", "13800000001", "123456");
    }

    @After
    public void tearDown() {
        // MainActivity stays on the event bus until it is destroyed.
        for (ActivityController<?> c : opened) c.destroy();
        // The backend is stopped only after every opened activity has been destroyed.
        server.stop();
    }

    @Test
    public void tabsSwitchAndResumeFetchesTheSignImage() throws Exception {
        // Stores a sign image for user 1001 in project P1001 through the API, using the current
        // login token, so the fetch MainActivity makes on resume has an image to return; the
        // response is closed only to release the connection.
        new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("api.base") + "/yyq-server/v1/api/sign/setSignImage")
                .header("YyqAuthorization", SpHelper.getLoginToken(ctx))
                .post(new FormBody.Builder().add("imageData", "U0lHTg==").add("projectId", "P1001").add("userId", "1001").build()).build()).execute().close();
        // A null intent makes Robolectric build a default one, so no extras are set at start.
        MainActivity main = open(MainActivity.class, null);
        assertTab(main, 0);
        // The image arrives asynchronously and is written into the activity's own intent as the
        // signImg extra, so the test polls until it appears.
        TestSupport.waitFor(() -> "U0lHTg==".equals(main.getIntent().getStringExtra("signImg")));

        // Tab indices as assertTab reads them: 0 home, 1 scan, 2 mine; going to mine first jumps
        // over the middle tab.
        main.findViewById(R.id.mine).performClick();
        assertTab(main, 2);
        main.findViewById(R.id.scan).performClick();
        assertTab(main, 1);
        main.findViewById(R.id.home).performClick();
        assertTab(main, 0);

        // The mine tab's signature row reads the extra: an image is shown, not the pad.
        ListView menu = main.mineFragment.getView().findViewById(R.id.lv_mine_menu);
        // Position 1 is the signature row; because signImg is set by now, the click starts
        // SignImgShowActivity rather than the signing pad.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        assertEquals(SignImgShowActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertTab(MainActivity main, int shown) {
        // Idling the main looper lets pending fragment transactions commit before visibility is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Exactly one entry is true; for example, shown 1 gives false, true, false, so only the
        // scan fragment may be visible and only its icon may use the selected drawable.
        boolean[] on = {shown == 0, shown == 1, shown == 2};
        assertEquals(on[0], main.homeFragment.isVisible());
        assertEquals(on[1], main.shouQFragment.isVisible());
        assertEquals(on[2], main.mineFragment.isVisible());
        assertIcon(main.ivHome, main.tvHome, on[0], R.mipmap.bottom_home, R.mipmap.bottom_unhome);
        assertIcon(main.ivScan, main.tvScan, on[1], R.mipmap.bottom_qrcode, R.mipmap.bottom_unqrcode);
        assertIcon(main.ivMine, main.tvMine, on[2], R.mipmap.bottom_user, R.mipmap.bottom_unuser);
    }

    private void assertIcon(ImageView icon, TextView label, boolean on, int onIcon, int offIcon) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so this checks
        // which mipmap was set rather than any pixels.
        assertEquals(on ? onIcon : offIcon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The selected label must use black3 and the other labels background_gay.
        assertEquals(ctx.getColor(on ? R.color.black3 : R.color.background_gay), label.getCurrentTextColor());
    }

    @Test
    public void aRejectedTokenBringsTheLoginBack() {
        // An invalid token makes MainActivity's first authenticated call fail, which must send the
        // user back to LaunchActivity.
        SpHelper.setLoginToken(ctx, "expired");
        open(MainActivity.class, null);
        Intent launch = next(LaunchActivity.class);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The launch flag is "1" after the session ends, against "0" while logged in.
        assertEquals("1", SpHelper.getLaunchFlag(ctx));
        assertEquals("P1001", launch.getStringExtra("projectId"));

        // Opening LaunchActivity with the intent MainActivity started carries projectId on to the
        // person search screen, which also receives the project's name.
        open(LaunchActivity.class, launch);
        Intent login = next(SerchPersonActivity.class);
        assertEquals("东湖示范医院", login.getStringExtra("projectName"));
    }

    @Test
    public void theLogoutEventAndTheAutoLogoutExtraEndTheSession() {
        MainActivity main = open(MainActivity.class, null);
        assertEquals("0", SpHelper.getLaunchFlag(ctx));
        // A fresh ToggleFlags has visible false and must be ignored; only the same event with
        // visible true ends the session.
        ToggleFlags flags = new ToggleFlags();
        EventBus.getDefault().post(flags);
        assertFalse(main.isFinishing());

        flags.visible = true;
        EventBus.getDefault().post(flags);
        assertTrue(main.isFinishing());
        // Ending the session finishes every activity App tracks, not only MainActivity.
        assertTrue(App.getInstance().activities.isEmpty());
        assertEquals("1", SpHelper.getLaunchFlag(ctx));
        assertEquals("P1001", next(LaunchActivity.class).getStringExtra("projectId"));

        // autoLogout comes before the update dialog (which would need updateInfo).
        main = open(MainActivity.class, new Intent(ctx, MainActivity.class).putExtra("autoLogout", true).putExtra("updateFlag", 2));
        assertTrue(main.isFinishing());
        next(LaunchActivity.class);
    }

    @Test
    public void doubleBackPressExits() {
        MainActivity main = open(MainActivity.class, null);
        // The first press only shows a toast; the second press, straight after, finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible before it is
        // returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Waits for a started activity of the class, skipping others. */
    private Intent next(Class<?> type) {
        // Each getNextStartedActivity call removes an intent from the queue, so intents for other
        // classes are consumed and skipped while waitFor keeps retrying.
        TestSupport.waitFor(() -> (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started.getComponent().getClassName().equals(type.getName()));
        return started;
    }
}
