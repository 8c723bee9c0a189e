package app.data.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vellarex.xyq.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.SpHelper;
import app.update.view.MessageView;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenter2Test {
    private BackendServer server;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A seeded user logs in by phone with the right PIN (token stored) and is refused with a wrong one. */
    @Test
    public void pinLoginAcceptsTheRightPinAndRefusesAWrongOne() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        LoginPresenter2 presenter = new LoginPresenter2();
        presenter.setView(new MessageView() {
            public void onSuccess() { calls.add("success"); }
            public void onError(String reply) { calls.add(reply); }
            public void showToast(String message) { calls.add("toast " + message); }
            public void showMessage(String message) { }
            public void onComplete() { }
        });

        presenter.loginWithPin("13800000001", "phone", "000000", "P1001", "dev1", ctx);
        TestSupport.waitFor(() -> calls.contains("success"));
        assertEquals(List.of("toast PIN码错误", "success"), calls);
        assertEquals("", SpHelper.getToken(ctx));

        calls.clear();
        presenter.loginWithPin("13800000001", "phone", "123456", "P1001", "dev2", ctx);
        TestSupport.waitFor(() -> calls.size() == 1);
        JSONObject reply = new JSONObject(calls.get(0));
        assertEquals(200, reply.getInt("code"));
        String token = reply.getJSONObject("data").getString("loginToken");
        assertTrue(token.length() > 0);
        assertEquals(token, SpHelper.getToken(ctx));
    }
}
