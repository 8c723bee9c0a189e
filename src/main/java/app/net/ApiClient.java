package app.net;

import android.content.Intent;
import android.os.Handler;

import com.vellarex.xyq.App;
import com.vellarex.xyq.ui.launch.LaunchActivity;

import app.dialog.Logger;
import app.dialog.RandomUtils;
import app.dialog.SpHelper;
import app.dialog.ToastUtils;
import app.inject.company.crypto.SignUtils;

import h.a0;
import h.e_2;
import h.f_2;
import h.p;
import h.y;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton, created when the class loads.
 */
public class ApiClient {

    public static ApiClient instance = new ApiClient();
    /**
     * A no-arg Handler binds to the looper of the thread that first loads ApiClient. All posted
     * callbacks run there, so first use must be on the main thread.
     */
    private Handler handler = new Handler();

    public static ApiClient getInstance() {
        return instance;
    }

    private ApiClient() {
    }

    /**
     * Without network, onNetworkDisabled runs synchronously on the caller's thread. Every other
     * outcome is posted through handler.
     */
    public void request(Map<String, String> params, String uri, final ApiCallback callback) {
        log(" ");
        log(" 请求URL = " + uri);
        if (!RandomUtils.isNetworkAvailable()) {
            callback.onNetworkDisabled();
        } else {
            p.b_2 builder = new p.b_2();
            for(String key : params.keySet()) {
                String value = params.get(key);
                // A null value is sent as an empty string, so every key in params is still sent.
                if (value == null) {
                    value = "";
                }
                builder.a(key, value);
                log(" key = " + key + " ; value = " + value);
            }
            // Fourteen digits in the device's local time zone, with second precision.
            String nRequestTimeParam = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(System.currentTimeMillis()));
            // Content-Md5 is derived from params, and Authorization signs that digest. Any change
            // to params changes both headers.
            String nCaSign = RandomUtils.md5(RandomUtils.buildSignSource(params));

            y request = new y.b_2()
                    .l(uri)
                    .f("YyqAuthorization", SpHelper.getToken(App.getInstance()))
                    .f("Content-Type", "application/x-www-form-urlencoded")
                    .f("Date", nRequestTimeParam)
                    .f("Content-Md5", nCaSign)
                    .f("Authorization", "ACME:" + "YOUR_ACCESS_KEY_ID" + ":" + SignUtils.sign(nCaSign, "YOUR_SECRET_KEY"))
                    .j(builder.b())
                    .g();
            ApiUrls.httpClient.q(request).a(new f_2() {
                @Override
                public void b(e_2 call, IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onNetworkError();
                        }
                    });
                }

                @Override
                public void a(e_2 call, a0 response) throws IOException {
                    // The body is read on the callback thread, and parsing happens only after
                    // posting.
                    final String result = response.k().v();

                    ApiClient.this.log(" CA后台返回 : ");
                    ApiClient.this.log(result);
                    ApiClient.this.log(" ");

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject json = new JSONObject(result);
                                final int rtnCode = json.getInt("code");
                                String msg = json.getString("msg");

                                // 403/411：登录失效，回到启动页
                                if (rtnCode == 403 || rtnCode == 411) {
                                    ToastUtils.showToastWithDuration(App.getInstance().getTopActivity(), msg, 1);
                                    // The launch flag is set before LaunchActivity starts. The
                                    // project id and name travel as extras.
                                    SpHelper.setLaunchFlag(App.getInstance().getTopActivity(), "1");
                                    Intent intent = new Intent();
                                    intent.setClass(App.getInstance().getTopActivity(), LaunchActivity.class);
                                    intent.putExtra("projectId", SpHelper.getProjectId(App.getInstance().getTopActivity()));
                                    intent.putExtra("projectName", SpHelper.getProjectName(App.getInstance().getTopActivity()));
                                    App.getInstance().getTopActivity().startActivity(intent);
                                } else {
                                    callback.onResponse(result);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onNetworkError();
                            }
                        }
                    });
                }
            });
        }
    }

    private void log(String nMsg) {
        Logger.print(nMsg);
    }
}
