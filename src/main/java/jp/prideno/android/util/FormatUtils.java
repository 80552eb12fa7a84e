package jp.prideno.android.util;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formatting of hashes and amounts for display and comparison.
 */
public class FormatUtils {

    private FormatUtils() {
    }

    /**
     * Lower-case hex, two digits a byte, as the server writes the MD5 in the ETag.
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return builder.toString();
    }

    /**
     * Digits grouped by thousands, e.g. 9800 gives "9,800".
     */
    public static String formatWithGrouping(int amount) {
        return NumberFormat.getIntegerInstance(Locale.JAPAN).format(amount);
    }
}
