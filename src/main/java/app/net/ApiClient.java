/*
 * Sends every backend call as a signed form POST and delivers the outcome on one Handler. request
 * checks connectivity, builds the form body and auth headers, and enqueues the call on the shared
 * OkHttpClient. OkHttp's worker reads the body, then posts it to the handler. There a code of 403
 * or 411 restarts LaunchActivity, and any other code reaches the ApiCallback.
 */
package app.net;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.vellarex.xyq.App;
import com.vellarex.xyq.ui.launch.LaunchActivity;

import app.dialog.Logger;
import app.dialog.RandomUtils;
import app.dialog.SpHelper;
import app.dialog.ToastUtils;
import app.inject.company.crypto.SignUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    public static ApiClient instance = new ApiClient();
    /**
     * Handler() binds to the looper of the thread that first loads this class, so every callback
     * runs on that thread; a thread without a looper would throw here.
     */
    private Handler handler = new Handler();

    public static ApiClient getInstance() {
        return instance;
    }

    private ApiClient() {
    }

    public void request(Map<String, String> params, String uri, final ApiCallback callback) {
        log(" ");
        log(" 请求URL = " + uri);
        // When offline, onNetworkDisabled runs at once on the caller's thread and nothing is sent.
        if (!RandomUtils.isNetworkAvailable()) {
            callback.onNetworkDisabled();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for(String key : params.keySet()) {
                String value = params.get(key);
                // Null values are sent as empty strings rather than dropped.
                if (value == null) {
                    value = "";
                }
                builder.add(key, value);
                log(" key = " + key + " ; value = " + value);
            }
            // Fourteen digits from year to second, formatted in the device's default time zone.
            String requestTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(System.currentTimeMillis()));
            // The digest is taken from the params map through RandomUtils, not from the encoded
            // body, and the Authorization header signs this digest.
            String contentMd5 = RandomUtils.md5(RandomUtils.buildSignSource(params));

            Request request = new Request.Builder()
                    .url(url(uri))
                    .header("YyqAuthorization", SpHelper.getLoginToken(App.getInstance()))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .header("Date", requestTime)
                    .header("Content-Md5", contentMd5)
                    .header("Authorization", "ACME:" + "YOUR_ACCESS_KEY_ID" + ":" + SignUtils.sign(contentMd5, "YOUR_SECRET_KEY"))
                    .post(builder.build())
                    .build();
            // Both OkHttp callbacks run on worker threads, which is why each one reposts its work
            // to the handler.
            ApiUrls.httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onNetworkError();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() does I/O, so the body is read here on the worker. The HTTP status
                    // is not checked, so any body goes on to parsing.
                    final String result = response.body().string();

                    log(" CA后台返回 : ");
                    log(result);
                    log(" ");

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject json = new JSONObject(result);
                                // Both "code" and "msg" are required; if either is missing, a
                                // JSONException follows and the caller gets onNetworkError.
                                final int rtnCode = json.getInt("code");
                                String msg = json.getString("msg");

                                // 403/411：登录失效，回到启动页
                                if (rtnCode == 403 || rtnCode == 411) {
                                    ToastUtils.showToastWithDuration(App.getInstance().getTopActivity(), msg, Toast.LENGTH_LONG);
                                    SpHelper.setLaunchFlag(App.getInstance().getTopActivity(), "1");
                                    Intent intent = new Intent();
                                    intent.setClass(App.getInstance().getTopActivity(), LaunchActivity.class);
                                    intent.putExtra("projectId", SpHelper.getProjectId(App.getInstance().getTopActivity()));
                                    intent.putExtra("projectName", SpHelper.getProjectName(App.getInstance().getTopActivity()));
                                    // For these two codes the caller's callback is never invoked.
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

    /**
     * A path with no host goes to the backend's host. The api.base setting (a system property)
     * sends every address to that base instead, keeping the path and query.
     */
    private static String url(String uri) {
        HttpUrl url = HttpUrl.get("https://api.service.example").resolve(uri);
        String base = System.getProperty("api.base");
        return base == null ? url.toString()
                : base + url.encodedPath() + (url.encodedQuery() == null ? "" : "?" + url.encodedQuery());
    }

    private void log(String msg) {
        Logger.log(msg);
    }
}
