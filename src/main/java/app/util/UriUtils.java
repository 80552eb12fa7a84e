/*
 * Builds URIs and query strings from maps, and tests URIs against an expected scheme, host, path
 * and query. The builders skip entries whose key or value is empty. matchesUri checks scheme,
 * host, optional path, required parameter names and then exact expected values, returning false at
 * the first mismatch. The private getQueryParams keeps one value per name, and matchesQueryParams
 * compares against that map.
 */
package app.util;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UriUtils {

    public static Uri buildUri(String uriStr, Map<String, String> queryParams) {
        // queryParams must be non-null; an empty map returns the parsed string unchanged.
        if (queryParams.size() == 0) {
            return Uri.parse(uriStr);
        }
        Uri.Builder builder = Uri.parse(uriStr).buildUpon();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            builder.appendQueryParameter(key, value);
        }
        return builder.build();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Map<String, String> getQueryParams(Uri uri) {
        Map<String, String> queryParams = new HashMap<String, String>();
        // Throws UnsupportedOperationException for an opaque URI such as "mailto:x". For a
        // repeated name, getQueryParameter below returns the first decoded value, so "a=1&a=2"
        // maps a to "1".
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames.isEmpty()) {
            return queryParams;
        }
        for (String key : queryParameterNames) {
            String value = uri.getQueryParameter(key);
            queryParams.put(key, value);
        }
        return queryParams;
    }

    public static String buildQueryString(Map<String, String> map) {
        if (map.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = Uri.encode(entry.getKey());
            String value = Uri.encode(entry.getValue());

            // The check runs after encoding, and Uri.encode keeps null as null, so null and empty
            // entries are dropped alike. For example, {a: "x y", b: ""} gives "a=x%20y".
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            // Puts the separator only between kept pairs, so the result never starts or ends with
            // '&'.
            if (sb.length() != 0) {
                sb.append("&");
            }
            sb.append(key);
            sb.append("=");
            sb.append(value);
        }
        return sb.toString();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean matchesUri(Uri uri, String scheme, String host, String path,
                                     Set<String> queryParams, Map<String, String> queryExpected) {
        // A relative URI has no scheme, and a URI without authority has no host; either makes
        // these calls throw NullPointerException. Comparison is case-sensitive, so "HTTP" does not
        // match "http".
        if (!uri.getScheme().equals(scheme)) {
            return false;
        }
        if (!uri.getHost().equals(host)) {
            return false;
        }
        // A null or empty path skips this check. Otherwise the match is exact, so "/a/" differs
        // from "/a".
        if (!TextUtils.isEmpty(path) && !uri.getPath().equals(path)) {
            return false;
        }
        // A null set or map skips its check. A name present with an empty value still counts as
        // present here.
        if (queryParams != null) {
            Set<String> queries = uri.getQueryParameterNames();
            if (!hasAllKeys(queries, queryParams)) {
                return false;
            }
        }
        if (queryExpected != null) {
            if (!matchesQueryParams(uri, queryExpected)) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasAllKeys(Set<String> queries, Set<String> keys) {
        // An empty set of required keys always passes.
        return queries.containsAll(keys);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static boolean matchesQueryParams(Uri uri, Map<String, String> queries) {
        Map<String, String> queriesExisting = getQueryParams(uri);
        Set<String> keys = queries.keySet();
        for (String key : keys) {
            String queryExpected = queries.get(key);
            String queryValue = queriesExisting.get(key);
            // An empty expected value can never match: {"t": ""} makes matchesUri false whatever
            // the URI holds. Values are compared after getQueryParameter has decoded them.
            if (TextUtils.isEmpty(queryExpected)) {
                return false;
            }
            if (TextUtils.isEmpty(queryValue)) {
                return false;
            }
            if (!TextUtils.equals(queryExpected, queryValue)) {
                return false;
            }
        }
        return true;
    }
}
