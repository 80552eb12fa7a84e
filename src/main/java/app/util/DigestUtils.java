/*
 * Hashes a string's bytes, in the platform default charset, with any MessageDigest algorithm name.
 * Empty input and unknown algorithms both surface as IllegalArgumentException.
 */
package app.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Computes the digest of a text with the given algorithm.
 */
public class DigestUtils {

    public static byte[] digest(String algorithm, String text) throws IllegalArgumentException {
        if (TextUtils.isEmpty(algorithm) || TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("invalid argument");
        }

        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] hash = md.digest(text.getBytes());
            return hash;
        } catch (NoSuchAlgorithmException e) {
            // Keeps the lookup failure as the cause, so the provider's error is not lost.
            throw new IllegalArgumentException("algorithm:" + algorithm, e);
        }
    }
}
