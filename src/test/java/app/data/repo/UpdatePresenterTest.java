package app.data.repo;

import static org.junit.Assert.assertEquals;

import com.vellarex.xyq.TestSupport;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.UpdateInfo;
import app.update.view.UpdateView;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UpdatePresenterTest {

    /** Asks for an update from a backend whose seed version is changed by edit; returns what the view was told. */
    private String check(Consumer<JSONObject> edit) throws Exception {
        JSONObject seed = new JSONObject(Files.readString(Path.of("stubs/backend/seed.json")));
        edit.accept(seed.getJSONObject("version"));
        Path file = Files.createTempFile("seed", ".json");
        Files.writeString(file, seed.toString());
        System.setProperty("backend.seed", file.toString());
        BackendServer server = TestSupport.backend();
        List<String> out = new ArrayList<>();
        try {
            UpdatePresenter presenter = new UpdatePresenter();
            presenter.setView(new UpdateView() {
                public void onUpdateInfo(int code, UpdateInfo i) {
                    out.add(code + " type" + i.updateType + " " + i.versionName + " " + i.newApkSize + " " + i.newApkMD5
                            + " " + i.patchSize + " " + i.patchURL + " " + i.content.replace('\n', '|'));
                }
                public void onUpdateError(int code, String msg) { out.add(code + " " + msg); }
                public void showToast(String message) { }
                public void showMessage(String message) { }
                public void onComplete() { }
            });
            presenter.checkUpdate(RuntimeEnvironment.getApplication());
            TestSupport.waitFor(() -> !out.isEmpty());
        } finally {
            server.stop();
            System.clearProperty("backend.seed");
        }
        return out.get(0).replaceAll("http://127.0.0.1:\\d+", "");
    }

    @Test
    public void checkUpdateOffersThePatchForThisVersionElseTheFullApk() throws Exception {
        assertEquals("200 type2 1.0.1 8388608 0f343b0931126a20f133d67c2b018a3b 30 /wqyd/appVersion/patch 修复扫码签署偶发失败|优化授权列表加载|",
                check(v -> { }));
        // the backend's patch is for another version: a full update; forced with 365
        assertEquals("365 type1 1.0.1 8388608 0f343b0931126a20f133d67c2b018a3b 0 null 修复扫码签署偶发失败|优化授权列表加载|",
                check(v -> { try { v.getJSONObject("patch").put("fromVersion", 3); v.put("forceUpdate", true); }
                    catch (Exception e) { throw new AssertionError(e); } }));
        assertEquals("1 服务异常", check(v -> { try { v.put("md5Hash", ""); } catch (Exception e) { throw new AssertionError(e); } }));
    }
}
