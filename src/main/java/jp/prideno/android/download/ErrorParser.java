/*
 * Reads the integer code of the first entry in a JSON error body's errors array, e.g.
 * {"errors":[{"code":42}]} gives 42; malformed input throws JSONException.
 */
package jp.prideno.android.download;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * エラーをパースするクラス
 */
public class ErrorParser {

    public static int parseCode(final String errorJson) throws JSONException {
        final JSONObject json = new JSONObject(errorJson);
        return json.getJSONArray("errors").getJSONObject(0).getInt("code");
    }
}
