package com.vellarex.xyq;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dialog.SpHelper;
import app.net.ApiUrls;
import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

/** Test helpers: the backend stand-in on a free port, and waiting for its replies on the main looper. */
public final class TestSupport {
    private static final PrintStream STDOUT = System.out;
    /** What the backend printed since it started, or since the last SMS code was read from it. */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    /** Starts the backend stand-in with its seed data and points the app's HTTP client at it. */
    public static BackendServer backend() {
        // ButterKnife's click debounce is static and turned back on by a main-looper task, which
        // Robolectric drops between tests: a click at the end of an earlier test would leave it off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        LOG.reset();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                LOG.write(b);
                STDOUT.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                LOG.write(b, off, len);
                STDOUT.write(b, off, len);
            }
        }, true));
        BackendServer server = BackendServer.start(0);
        System.setProperty("api.base", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Waits for the next SMS code the backend logs as sent to the phone (its log stands in for the SMS gateway). */
    public static String smsCode(String phone) {
        Matcher[] m = new Matcher[1];
        waitFor(() -> (m[0] = Pattern.compile("\\[sms\\] to " + phone + ": code (\\d{6})").matcher(LOG.toString())).find());
        LOG.reset();
        return m[0].group(1);
    }

    /** Logs a seeded user in (by phone and PIN) and stores what SerchPersonActivity stores after a PIN login. */
    public static void loginAs(Context ctx, String projectId, String phone, String pin) {
        JSONObject user = post("employeeInfo", "projectId", projectId, "queryMethod", "phone", "queryValue", phone);
        JSONObject login = post("login", "account", phone, "loginType", "phone", "pin", pin, "projectId", projectId);
        SpHelper.setLoginToken(ctx, login.optString("loginToken"));
        SpHelper.setProjectId(ctx, projectId);
        SpHelper.setProjectName(ctx, user.optString("projectName"));
        SpHelper.setUserId(ctx, user.optString("userId"));
        SpHelper.setUserUniqueId(ctx, user.optString("userUniqueId"));
        SpHelper.setUserName(ctx, user.optString("userName"));
        SpHelper.setPhone(ctx, phone);
        SpHelper.setUserCode(ctx, user.optString("userCode"));
        SpHelper.setLaunchFlag(ctx, "0");
    }

    private static JSONObject post(String name, String... params) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) body.add(params[i], params[i + 1]);
        Request request = new Request.Builder().url(System.getProperty("api.base") + "/yyq-server/v1/api/user/" + name)
                .post(body.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app's HTTP client has no call running, then runs what their answers posted. */
    public static void waitForAnswers() {
        waitFor(() -> ApiUrls.httpClient.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: replies come on another thread and are posted. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible TextViews under a view, one a line. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
