/*
 * Builds WebViewClient instances that forward WebView callbacks to optional listeners.
 * createClient sends URL overrides and page start and finish to a PageListener, and it answers
 * HTTP auth from an AuthCredentialProvider. createClientWithResources does the same and also
 * passes each loaded resource URL to a UriHandler. Each call returns a new anonymous client that
 * captures the given arguments. Any argument may be null; the callback then falls back to
 * WebViewClient's default or does nothing extra.
 */
package jp.prideno.android.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientFactory {
    public WebViewClientFactory() {}

    public WebViewClient createClient(PageListener pageListener, AuthCredentialProvider authCredentialProvider) {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no listener, the decision is WebViewClient's own default. Otherwise the
                // listener's boolean is returned, and true keeps the WebView from loading the URL.
                return (pageListener != null) ? pageListener.shouldOverrideUrl(url) : super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // super runs first, and the listener is then notified without the url or favicon.
                super.onPageStarted(view, url, favicon);
                if (pageListener != null) {
                    pageListener.onPageStarted();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pageListener != null) {
                    pageListener.onPageFinished();
                }
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                if (authCredentialProvider != null) {
                    String[] credentials = authCredentialProvider.getCredentials(view, handler, host, realm);
                    // Two entries are needed: {"user", "pw"} proceeds with user and pw, while null
                    // or a one-element array falls through to cancel. Entries past index 1 are
                    // ignored.
                    if (credentials != null && credentials.length > 1) {
                        handler.proceed(credentials[0], credentials[1]);
                        return;
                    }
                }

                // Reached when there is no provider or the credentials are unusable, so the auth
                // request is refused.
                handler.cancel();
            }
        };
    }

    public WebViewClient createClientWithResources(PageListener pageListener, AuthCredentialProvider authCredentialProvider, UriHandler uriHandler) {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return (pageListener != null) ? pageListener.shouldOverrideUrl(url) : super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (pageListener != null) {
                    pageListener.onPageStarted();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pageListener != null) {
                    pageListener.onPageFinished();
                }
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                if (authCredentialProvider != null) {
                    String[] credentials = authCredentialProvider.getCredentials(view, handler, host, realm);
                    if (credentials != null && credentials.length > 1) {
                        handler.proceed(credentials[0], credentials[1]);
                        return;
                    }
                }
                handler.cancel();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if (uriHandler != null) {
                    Uri uri = Uri.parse(url);
                    if (uriHandler.matches(uri)) {
                        uriHandler.handle(uri);
                    }
                }
            }
        };
    }
}
