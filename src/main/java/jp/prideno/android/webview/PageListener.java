/*
 * Receives URL-override decisions and page start and finish events from WebViewClientFactory's
 * clients.
 */
package jp.prideno.android.webview;

public interface PageListener {
    boolean shouldOverrideUrl(String url);
    void onPageStarted();
    void onPageFinished();
}
