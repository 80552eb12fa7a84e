/*
 * Supplies WebView HTTP auth credentials; WebViewClientFactory reads index 0 as the username and
 * index 1 as the password.
 */
package jp.prideno.android.webview;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

public interface AuthCredentialProvider  {
    public String[] getCredentials(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm);
}
