package app.data.repo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vellarex.xyq.TestSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.update.view.MapResultView;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class IdentityPresenterTest {
    private BackendServer server;
    private final List<String> calls = new ArrayList<>();
    private final IdentityPresenter presenter = new IdentityPresenter();
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestSupport.backend();
        presenter.setView(new MapResultView() {
            public void onCodeReceived(int code) { calls.add("code " + code); }
            public void onSubmitted(int code, Map<String, String> map) { calls.add(code + " " + new TreeMap<>(map)); }
            public void showToast(String message) { calls.add(message); }
            public void showMessage(String message) { }
            public void onComplete() { }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A mismatched identity is refused; a matching one passes and the status query reports it verified. */
    @Test
    public void submitIdentityChecksTheRegisteredRecordThenQueriesTheStatus() {
        TestSupport.loginAs(ctx, "P1002", "13800000004", "111111");
        presenter.submitIdentity(6, ctx, "face", "赵敏", "310101199404040000");
        TestSupport.waitFor(() -> calls.contains("code 6"));
        assertEquals(List.of("人脸核验未通过，身份信息不一致", "code 6"), calls);

        calls.clear();
        presenter.submitIdentity(6, ctx, "face", "赵敏", "310101199404045678");
        TestSupport.waitFor(() -> calls.size() == 3);
        assertEquals(List.of("人脸核验通过", "已完成实名核验", "6 {idCard=310101199404045678, status=1, userName=赵敏}"), calls);
    }

    /** An unverified user's status is 0; with the server gone only a toast comes. */
    @Test
    public void queryAuthStatusReportsStatusZeroAndNetworkErrors() {
        TestSupport.loginAs(ctx, "P1002", "13800000004", "111111");
        presenter.queryAuthStatus(5, ctx, "face");
        TestSupport.waitFor(() -> calls.size() == 2);
        assertEquals(List.of("未完成实名核验", "5 {status=0}"), calls);

        calls.clear();
        server.stop();
        presenter.queryAuthStatus(5, ctx, "face");
        TestSupport.waitFor(() -> !calls.isEmpty());
        assertEquals(List.of("网络异常"), calls);
    }
}
