/*
 * Tests a loaded resource Uri and handles it when matches returns true.
 */
package jp.prideno.android.webview;

import android.net.Uri;

public interface UriHandler {
    boolean matches(Uri uri);
    void handle(Uri uri);
}
