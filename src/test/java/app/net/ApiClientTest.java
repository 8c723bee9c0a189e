package app.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.company.SelectTimeActivity;
import com.vellarex.xyq.ui.launch.LaunchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    /** A reply of 403 (a token the backend does not know) sends the app back to LaunchActivity. */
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
        assertEquals("P1001", next[0].getStringExtra("projectId"));
        assertEquals("东湖示范医院", next[0].getStringExtra("projectName"));
        assertEquals("1", SpHelper.getAccountType(ctx));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
