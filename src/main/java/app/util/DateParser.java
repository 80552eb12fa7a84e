/*
 * Parses date text with a SimpleDateFormat pattern, either in GMT or in a zone the caller gives.
 * An empty or null pattern or text returns null instead of throwing.
 */
package app.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateParser {

    /**
     * Parse date in GMT timezone.
     */
    public static Date parse(String format, String dateStr, Locale locale) throws ParseException {
        return parseWithZone(format, dateStr, locale, TimeZone.getTimeZone("GMT"));
    }

    public static Date parseWithZone(String format, String dateStr, Locale locale, TimeZone zone) throws ParseException {
        if (TextUtils.isEmpty(format) || TextUtils.isEmpty(dateStr)) {
            return null;
        }

        SimpleDateFormat fmt = new SimpleDateFormat(format, locale);
        fmt.setTimeZone(zone);
        // Replaces the locale's default calendar with a Gregorian one in the same zone, so the
        // zone set above still applies and the pattern fields are read as Gregorian.
        fmt.setCalendar(new GregorianCalendar(zone));
        // parse throws ParseException only if the start of the text fails to match, and text after
        // a match is ignored.
        return fmt.parse(dateStr);
    }
}
