/*
 * Computes HMAC-SHA256 over the UTF-8 bytes of data, keyed with the UTF-8 bytes of secret, and
 * returns it as Base64.
 */
package app.inject.company.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求头签名：HmacSHA256 后 Base64。
 */
public class SignUtils {
    public static String sign(String data, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // NO_WRAP drops line breaks, so the 32-byte MAC always encodes to one 44-character
            // line that fits in a header.
            return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
