/*
 * Stores app settings as strings and booleans in one private SharedPreferences file named
 * app_config. Each key is read and written through named getters and setters, each with its own
 * default, though some keys have only one side here. get and set are package-private helpers that
 * RandomUtils also calls directly. getOrgName and getRealName are aliases that read the
 * project-name and user-name keys.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置（SharedPreferences）。同一项的读写方法共用一个 key。
 */
public class SpHelper {

    static SharedPreferences sp(Context ctx) {
        // Each call looks the file up by name, and the platform returns the same cached instance
        // every time.
        return ctx.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    static String get(Context ctx, String key, String def) {
        // getString throws ClassCastException if the key holds a value of another type, so each
        // key must keep one type.
        return sp(ctx).getString(key, def);
    }

    static void set(Context ctx, String key, String value) {
        // apply changes memory at once and writes to disk in the background, without reporting a
        // write failure.
        sp(ctx).edit().putString(key, value).apply();
    }

    public static String getLoginToken(Context ctx) { return get(ctx, "loginToken", ""); }
    public static void setLoginToken(Context ctx, String v) { set(ctx, "loginToken", v); }

    public static String getProjectId(Context ctx) { return get(ctx, "projectId", ""); }
    public static void setProjectId(Context ctx, String v) { set(ctx, "projectId", v); }

    public static String getProjectName(Context ctx) { return get(ctx, "projectName", ""); }
    /**
     * Shares the projectName key, so setProjectName changes what this returns too.
     */
    public static String getOrgName(Context ctx) { return getProjectName(ctx); }
    public static void setProjectName(Context ctx, String v) { set(ctx, "projectName", v); }

    public static String getUserId(Context ctx) { return get(ctx, "userId", ""); }
    public static void setUserId(Context ctx, String v) { set(ctx, "userId", v); }

    public static String getUserUniqueId(Context ctx) { return get(ctx, "userUniqueId", ""); }
    public static void setUserUniqueId(Context ctx, String v) { set(ctx, "userUniqueId", v); }

    public static String getUserName(Context ctx) { return get(ctx, "userName", ""); }
    /**
     * Shares the userName key with getUserName, so setUserName changes both.
     */
    public static String getRealName(Context ctx) { return getUserName(ctx); }
    public static void setUserName(Context ctx, String v) { set(ctx, "userName", v); }

    /**
     * Both the getter and setPhone use the key "phone", despite their differing names.
     */
    public static String getUserPhone(Context ctx) { return get(ctx, "phone", ""); }
    public static void setPhone(Context ctx, String v) { set(ctx, "phone", v); }

    public static void setUserCode(Context ctx, String v) { set(ctx, "userCode", v); }

    // 未存过时为 "null"，调用方据此显示空输入框
    public static String getQueryAccount(Context ctx) { return get(ctx, "queryAccount", "null"); }

    // 扫码签名是否要 PIN，"0" 为不要
    public static String getPinWhenQrCode(Context ctx) { return get(ctx, "checkPinWhenQrCode", "1"); }
    public static void setPinWhenQrCode(Context ctx, String v) { set(ctx, "checkPinWhenQrCode", v); }

    // 授权时是否要 PIN，"0" 为不要
    public static String getPinWhenLogin(Context ctx) { return get(ctx, "checkPinWhenLogin", "1"); }
    public static void setPinWhenLogin(Context ctx, String v) { set(ctx, "checkPinWhenLogin", v); }

    // 启动标记："1" 下次启动进入登录页，MainActivity 打开后写 "0"
    public static String getLaunchFlag(Context ctx) { return get(ctx, "launchFlag", "1"); }
    public static void setLaunchFlag(Context ctx, String v) { set(ctx, "launchFlag", v); }

    public static String getAuthFlag(Context ctx) { return get(ctx, "authFlag", "1"); }

    /**
     * Returned as a string, "30" when never set.
     */
    public static String getDefaultDuration(Context ctx) { return get(ctx, "defaultDuration", "30"); }

    // 手势密码，未设置时为 ""
    public static String getGesturePwd(Context ctx) { return get(ctx, "gesturePwd", ""); }
    public static void setGesturePwd(Context ctx, String v) { set(ctx, "gesturePwd", v); }

    // 指纹解锁，默认关闭
    public static boolean isFingerprintOn(Context ctx) { return sp(ctx).getBoolean("fingerprint", false); }
    /**
     * These booleans live on their own keys, and reading one through get would throw under the
     * one-type rule above.
     */
    public static void setFingerprintOn(Context ctx, boolean v) { sp(ctx).edit().putBoolean("fingerprint", v).apply(); }

    /**
     * Defaults to false, so a fresh install reads as logged out.
     */
    public static boolean isLoggedIn(Context ctx) { return sp(ctx).getBoolean("loggedIn", false); }
    public static void setLoggedIn(Context ctx, boolean v) { sp(ctx).edit().putBoolean("loggedIn", v).apply(); }
}
