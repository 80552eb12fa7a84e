/*
 * Wraps android.util.Base64 for two alphabets: the standard one with '=' padding and the URL-safe
 * one, which the encoders here emit without padding. No variant inserts line breaks. Strings are
 * turned into bytes with the platform default charset before decoding or encoding.
 */
package app.util;

import android.util.Base64;

/**
 * BASE64 encoder/decoder utilities.
 */
public class Base64Utils {

    public static byte[] decodeString(final String string) throws IllegalArgumentException {
        return decodeBytes(string.getBytes());
    }

    public static byte[] decodeBytes(final byte[] input) throws IllegalArgumentException {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    public static byte[] decodeUrlString(final String string) {
        return decodeUrlBytes(string.getBytes());
    }

    public static byte[] decodeUrlBytes(final byte[] input) throws IllegalArgumentException {
        return Base64.decode(input, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String encodeBytes(final byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public static String encodeString(final String string) {
        // Goes through the URL-safe, unpadded path, so the output uses '-' and '_' and has no
        // trailing '='. For the same bytes this can differ from encodeBytes.
        return encodeUrlBytes(string.getBytes());
    }

    public static String encodeUrlBytes(final byte[] input) {
        return Base64.encodeToString(input, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
