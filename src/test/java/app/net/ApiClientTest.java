/*
 * Robolectric tests of what UserInfoHelper.queryUserInfo passes to its callback, a code and a
 * message. A found or unknown user gets the backend's own code; no active network, a stopped
 * server or a body that is not JSON gets -1. Each test starts a BackendServer. The second test
 * then points api.base at a local HttpServer that answers every path with an HTML 502 page.
 */
package app.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vellarex.xyq.TestSupport;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /** UserInfoHelper: a spinner until the backend answers, then the callback with its code: found, unknown, offline, server gone. */
    @Test
    public void queryUserInfoReportsTheBackendsCodeOrALocalFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.loginAs(activity, "P1001", "13800000001", "123456");
        List<String> out = new ArrayList<>();
        UserInfoHelper.queryUserInfo(activity, "13800000001", (c, code, msg) -> out.add(code + " " + msg));
        // Read immediately after the call, the latest dialog is the spinner, shown before any
        // reply arrives.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        TestSupport.waitFor(() -> out.size() == 1);
        // The spinner is dismissed by the time the callback has run.
        assertFalse(spinner.isShowing());

        UserInfoHelper.queryUserInfo(activity, "13900000000", (c, code, msg) -> out.add(code + " " + msg));
        TestSupport.waitFor(() -> out.size() == 2);
        // An unknown phone also shows the backend's message as a toast.
        assertEquals("未查到用户信息", ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the call fails at once with -1 and no wait is needed; the
        // original network is restored before the next call.
        shadowOf(cm).setActiveNetworkInfo(null);
        UserInfoHelper.queryUserInfo(activity, "13800000001", (c, code, msg) -> out.add(code + " " + msg));
        shadowOf(cm).setActiveNetworkInfo(network);
        // A stopped server fails the last call on the connection, which also gives -1 but with a
        // different message.
        server.stop();
        UserInfoHelper.queryUserInfo(activity, "13800000001", (c, code, msg) -> out.add(code + " " + msg));
        TestSupport.waitFor(() -> out.size() == 4);
        assertEquals(List.of("200 成功", "404 未查到用户信息", "-1 请开启网络", "-1 网络异常"), out);
    }

    /** A body that is not the backend's JSON (e.g. a proxy's error page) ends the request as a network error. */
    @Test
    public void aBodyThatIsNotJsonReportsANetworkError() throws Exception {
        // Port 0 picks a free port, which is read back below to build api.base.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            byte[] page = "<html>502 Bad Gateway</html>".getBytes();
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        proxy.start();
        // api.base is left pointing here; the next test's setUp sets it again through
        // TestSupport.backend.
        System.setProperty("api.base", "http://127.0.0.1:" + proxy.getAddress().getPort());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> out = new ArrayList<>();
        UserInfoHelper.queryUserInfo(activity, "13800000001", (c, code, msg) -> out.add(code + " " + msg));
        TestSupport.waitFor(() -> out.size() == 1);
        proxy.stop(0);
        // An HTML 502 page gives the same -1 network error as a dropped connection.
        assertEquals(List.of("-1 网络异常"), out);
    }
}
