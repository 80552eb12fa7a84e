/*
 * Produces PKCE values. sha256 turns a verifier into a challenge for the S256 method, and the
 * generators return fresh random bytes encoded by Base64Utils.encodeUrlBytes.
 */
package auth.oidc;

import android.annotation.TargetApi;
import android.os.Build;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import app.util.Base64Utils;

/**
 * PKCE摘要与随机值的生成.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PkceUtils {
    public PkceUtils() { }

    public String sha256(String value) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, so for non-ASCII input the digest
            // depends on that charset.
            byte[] digest = md.digest(value.getBytes());
            return Base64Utils.encodeUrlBytes(digest);
        } catch (NoSuchAlgorithmException e) {
            // A missing SHA-256 implementation is treated as unrecoverable and rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public String challengeMethod() {
        return "S256";
    }

    public String generateNonce() {
        // The nonce takes 16 random bytes; state and generateId take 8 each.
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return Base64Utils.encodeUrlBytes(bytes);
    }

    public String generateState() {
        byte[] bytes = new byte[8];
        new SecureRandom().nextBytes(bytes);
        return Base64Utils.encodeUrlBytes(bytes);
    }

    public String generateId() {
        byte[] bytes = new byte[8];
        new SecureRandom().nextBytes(bytes);
        return Base64Utils.encodeUrlBytes(bytes);
    }
}
