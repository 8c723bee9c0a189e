/*
 * Robolectric tests of presenters against a BackendServer started fresh on a free port for each
 * test and stopped after it. A recording View implements the three view interfaces and appends
 * every callback and toast to calls in arrival order, so each test compares a single list. Replies
 * arrive on another thread and are posted to the main looper, so the tests use TestSupport.waitFor
 * to run the looper until the expected entries appear. checkUpdate restarts the server with an
 * edited copy of its seed file to reach each update branch.
 */
package app.data.repo;

import static org.junit.Assert.*;

import android.content.Context;

import com.vellarex.xyq.TestSupport;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.UpdateInfo;
import app.update.view.*;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PresentersTest {
    private BackendServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    /** Records what a presenter tells its view. */
    private class View implements MessageView, MapResultView, UpdateView {
        public void onFailure() { calls.add("failure"); }
        public void onResult(String reply) { calls.add(reply); }
        public void onFailed(int code) { calls.add("code " + code); }
        /**
         * TreeMap sorts the keys, so the recorded text is stable whatever order the map iterates
         * in.
         */
        public void onAuthStatus(int code, Map<String, String> map) { calls.add(code + " " + new TreeMap<>(map)); }
        public void onUpdateInfo(int code, UpdateInfo i) {
            // The host and port are removed from the patch URL because the port changes every run.
            // String.valueOf records a null URL as "null", and newlines in content become bars.
            calls.add(code + " type" + i.updateType + " " + i.versionName + " " + i.newApkSize + " " + i.patchSize + " "
                    + String.valueOf(i.patchURL).replaceAll("http://[^/]+", "") + " " + i.content.replace('\n', '|'));
        }
        public void onUpdateError(int code, String msg) { calls.add(code + " " + msg); }
        public void showToast(String message) { calls.add(message); }
        public void showMessage(String message) { }
        public void onComplete() { }
    }

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A mismatched identity is refused; a matching one passes and the status query then reports it; no server: a toast only. */
    @Test
    public void submitIdentityChecksTheRecordThenQueriesTheStatus() {
        // The logged-in user's token and ids are stored in preferences so the presenter's requests
        // carry them.
        TestSupport.loginAs(ctx, "P1002", "13800000004", "111111");
        IdentityPresenter presenter = new IdentityPresenter();
        presenter.setView(new View());
        // Step 6 with an id number that does not match the record produces a toast, then
        // onFailed(6).
        presenter.submitIdentity(6, ctx, "face", "赵敏", "310101199404040000");
        TestSupport.waitFor(() -> calls.contains("code 6"));
        presenter.submitIdentity(6, ctx, "face", "赵敏", "310101199404045678");
        // Five entries: the two from the refusal, then two toasts from the pass, then onAuthStatus
        // with the stored identity.
        TestSupport.waitFor(() -> calls.size() == 5);
        assertEquals(List.of("人脸核验未通过，身份信息不一致", "code 6", "人脸核验通过", "已完成实名核验",
                "6 {idCard=310101199404045678, status=1, userName=赵敏}"), calls);

        // With the server gone, the status query records only a toast and no callback entry.
        server.stop();
        presenter.queryAuthStatus(5, ctx, "face");
        TestSupport.waitFor(() -> calls.size() == 6);
        assertEquals("网络异常", calls.get(5));
    }

    /**
     * Lets a lambda edit the seed with JSONObject methods that throw checked exceptions.
     */
    private interface Edit {
        void apply(JSONObject version) throws Exception;
    }

    /** Asks for an update from a backend whose seed version is edited; gives what the view was told. */
    private String checkUpdate(Edit edit) throws Exception {
        // The path is relative, so it resolves against the working directory.
        JSONObject seed = new JSONObject(Files.readString(Path.of("stubs/backend/seed.json")));
        edit.apply(seed.getJSONObject("version"));
        Path file = Files.createTempFile("seed", ".json");
        Files.writeString(file, seed.toString());
        // The property is set only around the restart and cleared right after it.
        System.setProperty("backend.seed", file.toString());
        server.stop();
        server = TestSupport.backend();
        System.clearProperty("backend.seed");
        // calls is cleared after the restart, so calls.get(0) is this check's first callback.
        calls.clear();
        UpdatePresenter presenter = new UpdatePresenter();
        presenter.setView(new View());
        presenter.checkUpdate(ctx);
        TestSupport.waitFor(() -> !calls.isEmpty());
        return calls.get(0);
    }

    /** The patch for this version; the backend's patch for another version gives the full APK (forced: 365); no md5: 服务异常. */
    @Test
    public void checkUpdateBranches() throws Exception {
        String content = " 修复扫码签署偶发失败|优化授权列表加载|";
        // With no edit, the result is code 200, type 2, version 1.0.1, a 30-byte patch at the
        // relative patch path, and the two-line content.
        assertEquals("200 type2 1.0.1 8388608 30 /wqyd/appVersion/patch" + content, checkUpdate(v -> { }));
        // Forcing the update and moving the patch to fromVersion 3 gives code 365 and type 1, with
        // patch size 0 and a null URL.
        assertEquals("365 type1 1.0.1 8388608 0 null" + content,
                checkUpdate(v -> v.put("forceUpdate", true).getJSONObject("patch").put("fromVersion", 3)));
        // An empty md5Hash produces onUpdateError with code 1 instead of update info.
        assertEquals("1 服务异常", checkUpdate(v -> v.put("md5Hash", "")));
    }
}
