package com.vellarex.xyq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.vellarex.xyq.App;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.company.SerchPersonActivity;
import com.vellarex.xyq.ui.launch.LaunchActivity;

import app.dialog.SpHelper;
import app.model.ToggleFlags;
import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;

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
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Intent started;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        SpHelper.setLoggedIn(ctx, true);
        TestSupport.loginAs(ctx, "P1001", "13800000001", "123456");
    }

    @After
    public void tearDown() {
        // MainActivity stays on the event bus until it is destroyed.
        for (ActivityController<?> c : opened) c.destroy();
        server.stop();
    }

    @Test
    public void aRejectedTokenBringsTheLoginBack() {
        SpHelper.setLoginToken(ctx, "expired");
        open(MainActivity.class, null);
        Intent launch = next(LaunchActivity.class);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("1", SpHelper.getAccountType(ctx));
        assertEquals("P1001", launch.getStringExtra("projectId"));

        open(LaunchActivity.class, launch);
        Intent login = next(SerchPersonActivity.class);
        assertEquals("东湖示范医院", login.getStringExtra("projectName"));
    }

    @Test
    public void theLogoutEventAndTheAutoLogoutExtraEndTheSession() {
        MainActivity main = open(MainActivity.class, null);
        assertEquals("0", SpHelper.getAccountType(ctx));
        ToggleFlags flags = new ToggleFlags();
        j.a.a.c_2.c().k(flags);
        assertFalse(main.isFinishing());

        flags.visible = true;
        j.a.a.c_2.c().k(flags);
        assertTrue(main.isFinishing());
        assertTrue(App.getInstance().activities.isEmpty());
        assertEquals("1", SpHelper.getAccountType(ctx));
        assertEquals("P1001", next(LaunchActivity.class).getStringExtra("projectId"));

        // autoLogout comes before the update dialog (which would need updateInfo).
        main = open(MainActivity.class, new Intent(ctx, MainActivity.class).putExtra("autoLogout", true).putExtra("updateFlag", 2));
        assertTrue(main.isFinishing());
        next(LaunchActivity.class);
    }

    @Test
    public void doubleBackPressExits() {
        MainActivity main = open(MainActivity.class, null);
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Waits for a started activity of the class, skipping others. */
    private Intent next(Class<?> type) {
        TestSupport.waitFor(() -> (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started.getComponent().getClassName().equals(type.getName()));
        return started;
    }
}
