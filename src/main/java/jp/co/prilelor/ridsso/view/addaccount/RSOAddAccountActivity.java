/*
 * Hosts the account-addition screen: a WebView, set up in initWebView, whose page events are
 * forwarded to an AuthenticatorAppPresenter, which drives the screen back through the
 * AddAccountView methods. onCreate inflates the layout and attaches the presenter, and
 * onSaveInstanceState and onDestroy hand saving and detaching to it. close() goes through finish,
 * which asks the presenter to send its result before the activity ends. Back walks the WebView
 * history before cancelling.
 */
package jp.co.prilelor.ridsso.view.addaccount;

import android.accounts.AccountAuthenticatorResponse;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import sso.DrawableIds;
import sso.LayoutIds;
import sso.RedirectInfo;
import sso.SsoConfigHolder;
import sso.StringIds;
import sso.ViewIds;
import sso.support.Logger;

/**
 * SSOのアカウント追加画面用Activityクラス。
 *
 * <p>
 * 本クラスは、アカウント追加時にLaunchするActivityです。
 * 本クラスは指定されたURLをWebViewで表示します。
 * また、Webの進行具合に合わせて、表示を制御する役割を担っています。
 * </p>
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@SuppressLint("Registered")
public class RSOAddAccountActivity extends AppCompatActivity implements AddAccountView {
    private static final String TAG = RSOAddAccountActivity.class.getSimpleName();

    /**
     * Builds the launch Intent with the redirect info, one-time token, authenticator response and
     * base authorization request URI as extras under fixed string keys; anything reading these
     * extras must use the same keys.
     */
    public static Intent newIntent(final Context context,
                                   final RedirectInfo redirectInfo,
                                   final String baseAuthZRequestUriString,
                                   final String token,
                                   final AccountAuthenticatorResponse response) {
        return new Intent(context, RSOAddAccountActivity.class)
            .putExtra("ssoClientParam", redirectInfo)
            .putExtra("oneTimeToken", token)
            .putExtra("authenticatorResponse", response)
            .putExtra("baseAuthZRequestUriString", baseAuthZRequestUriString);
    }

    /**
     * Both views are looked up in initWebView and stay null until it runs, while showProgress,
     * hideProgress and loadPageUrl use them directly.
     */
    WebView webView;
    ProgressBar progressBar;

    AuthenticatorAppPresenter presenter;
    WebViewClient webViewClient;

    /**
     * Every WebView callback is passed to the presenter. For shouldOverrideUrlLoading, a true from
     * the presenter stops the WebView from loading that URL; otherwise the default WebViewClient
     * behaviour decides.
     */
    WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                presenter.onPageFinished(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                presenter.onPageStarted(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                presenter.onReceivedError(errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (presenter.shouldOverrideUrlLoading(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * WebViewの各種設定プロセス。
     *
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initWebView() {
        // When the theme provides an action bar, it gets an up indicator and the add-account
        // title, and a tap on it reaches onOptionsItemSelected.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(DrawableIds.iconId);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(StringIds.add_account_title);
        }

        this.progressBar = (ProgressBar) this.findViewById(ViewIds.progress_bar);
        // The progress bar starts hidden and appears only when showProgress is called.
        this.hideProgress();

        WebView webView = this.webView = (WebView) this.findViewById(ViewIds.web_view);
        // Settings and the client are applied only if the layout contains the WebView. JavaScript
        // and DOM storage are enabled so the loaded pages can run scripts and keep web storage.
        if(null != webView) {
            WebSettings settings = webView.getSettings();
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true); // javascript storage
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);

            this.webViewClient = createWebViewClient();
            webView.setWebViewClient(this.webViewClient);
        }

        // Remote debugging of web contents follows the SDK's verbose flag, and the call is made
        // only from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(SsoConfigHolder.getConfig().isVerbose());
        }
    }

    @Override
    public void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Overridden so that every finish, including the one from close(), first lets the presenter
     * send its result.
     */
    @Override
    public void finish() {
        this.presenter.sendResult();
        super.finish();
    }

    @Override
    public void onBackPressed(){
        Logger.debug(RSOAddAccountActivity.TAG, "call onBackPressed");
        // Back first walks the WebView history. Only when there is no earlier page does it tell
        // the presenter the flow was cancelled and then run the default Back handling.
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            presenter.onCancel();
            super.onBackPressed();
        }
    }

    /**
     * Activity Lifecycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug(RSOAddAccountActivity.TAG, "call onCreate");
        super.onCreate(savedInstanceState);
        // The layout is set before the presenter is attached, so that findViewById in initWebView
        // finds the progress bar and WebView whenever it runs.
        setContentView(LayoutIds.activityLayoutId);
        this.presenter = new AuthenticatorAppPresenter(this);

        this.presenter.attachView(this, savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        Logger.debug(RSOAddAccountActivity.TAG, "call onDestroy");
        super.onDestroy();
        // Detaching is the last step, so the presenter keeps its view until the activity's own
        // teardown has run.
        this.presenter.detachView();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.debug(RSOAddAccountActivity.TAG, "call onOptionsItemSelected");
        // The presenter gets the first chance at menu items such as the up indicator, and anything
        // it does not handle falls back to the default handling.
        if (this.presenter.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        Logger.debug(RSOAddAccountActivity.TAG, "call onPause");
        super.onPause();
    }
    @Override
    protected void onResume() {
        Logger.debug(RSOAddAccountActivity.TAG, "call onResume");
        super.onResume();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Presenter state goes into the same Bundle after the framework has written its own, and
        // onCreate passes this Bundle back to attachView on re-creation.
        this.presenter.saveState(outState);
    }
    @Override
    protected void onStart() {
        Logger.debug(RSOAddAccountActivity.TAG, "call onStart");
        super.onStart();
    }
    @Override
    protected void onStop() {
        Logger.debug(RSOAddAccountActivity.TAG, "call onStop");
        super.onStop();
    }

    @Override
    public void loadPageUrl(String url) {
        this.webView.loadUrl(url);
    }

    @Override
    public void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
