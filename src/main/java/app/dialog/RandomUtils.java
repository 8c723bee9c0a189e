/*
 * Gathers small helpers for request signing, random codes and identifiers, input cleanup, phone
 * checks and network state. sign turns a parameter map into a key-sorted query string and hashes
 * it as lowercase MD5 hex. getEquipmentId stores a random 32-character value through SpHelper, so
 * later calls on the same install return that value. getNonce and randomString give a fresh
 * UUID-based value on each call.
 */
package app.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vellarex.xyq.App;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 签名、随机码、输入整理等小工具。
 */
public class RandomUtils {
    private static final SecureRandom random = new SecureRandom();

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, so the 16-byte digest yields 32
                // characters. %02x prints a negative byte unsigned, e.g. (byte)-1 gives ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 参数按 key 排序，拼成 k=v&k=v。
     */
    public static String buildSignSource(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural String order, so {b=2, a=1} yields "a=1&b=2". Values are
        // appended without encoding, and a null key throws here.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public static String sign(Map<String, String> params) {
        return md5(buildSignSource(params));
    }

    public static String getNonce() {
        return randomString();
    }

    /**
     * 设备标识：首次生成后存入本地配置，同一安装内不变。
     */
    public static String getEquipmentId() {
        Context ctx = App.getInstance();
        String id = SpHelper.get(ctx, "equipmentId", "");
        // An empty stored value means no ID has been saved yet. apply updates the in-memory
        // preferences at once, so the next read already sees the new ID.
        if (id.isEmpty()) {
            id = randomString();
            SpHelper.set(ctx, "equipmentId", id);
        }
        return id;
    }

    /**
     * 6 位数字随机码。
     */
    public static String generate() {
        // nextInt(1000000) gives 0 to 999999, and %06d zero-pads it, e.g. 4217 becomes "004217".
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%06d", random.nextInt(1000000));
    }

    /**
     * 32 位随机串。
     */
    public static String randomString() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 去掉首尾空白，全角数字、字母转成半角。
     */
    public static String normalize(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.trim().toCharArray()) {
            // These ranges are fullwidth 0-9, A-Z and a-z. Subtracting 0xFEE0 maps each one onto
            // ASCII, e.g. U+FF11 becomes '1'. Other characters pass through unchanged.
            if ((c >= '\uFF10' && c <= '\uFF19') || (c >= '\uFF21' && c <= '\uFF3A') || (c >= '\uFF41' && c <= '\uFF5A')) {
                c = (char) (c - 0xFEE0);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public static boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: 11 digits, a leading 1 and a second digit from 3
        // to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // unavailable.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
