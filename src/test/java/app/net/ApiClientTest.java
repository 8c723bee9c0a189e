package app.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.company.SelectTimeActivity;
import com.vellarex.xyq.ui.launch.LaunchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.SpHelper;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Issue 3: a reply of 403 (a token the backend does not know) sends the app back to LaunchActivity. */
    @Test
    public void unknownTokenGoesBackToLaunch() {
        Context ctx = RuntimeEnvironment.getApplication();
        SpHelper.setLoginToken(ctx, "stale");
        SpHelper.setProjectId(ctx, "P1001");
        SpHelper.setProjectName(ctx, "东湖示范医院");
        SpHelper.setLaunchFlag(ctx, "0");
        SelectTimeActivity activity = Robolectric.buildActivity(SelectTimeActivity.class).setup().get();
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LaunchActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("P1001 东湖示范医院", next[0].getStringExtra("projectId") + " " + next[0].getStringExtra("projectName"));
        assertEquals("1", SpHelper.getAccountType(ctx));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /** UserInfoHelper: a spinner until the backend answers, then the callback with its code: found, unknown, offline, server gone. */
    @Test
    public void queryUserInfoReportsTheBackendsCodeOrALocalFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.loginAs(activity, "P1001", "13800000001", "123456");
        List<String> out = new ArrayList<>();
        UserInfoHelper.queryUserInfo(activity, "13800000001", (c, code, msg) -> out.add(code + " " + msg));
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        TestSupport.waitFor(() -> out.size() == 1);
        assertFalse(spinner.isShowing());

        UserInfoHelper.queryUserInfo(activity, "13900000000", (c, code, msg) -> out.add(code + " " + msg));
        TestSupport.waitFor(() -> out.size() == 2);
        assertEquals("未查到用户信息", ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        UserInfoHelper.queryUserInfo(activity, "13800000001", (c, code, msg) -> out.add(code + " " + msg));
        shadowOf(cm).setActiveNetworkInfo(network);
        server.stop();
        UserInfoHelper.queryUserInfo(activity, "13800000001", (c, code, msg) -> out.add(code + " " + msg));
        TestSupport.waitFor(() -> out.size() == 4);
        assertEquals(List.of("200 成功", "404 未查到用户信息", "-1 请开启网络", "-1 网络异常"), out);
    }
}
