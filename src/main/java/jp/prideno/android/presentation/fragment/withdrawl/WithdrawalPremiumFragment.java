/*
 * Runs the premium cancellation flow inside a WebView, as the view of WithdrawalPremiumPresenter.
 * onAttach injects the presenter; onCreateView configures the WebView and then calls showPremium,
 * and the presenter can reply with loadPaymentStatus and a token. Navigations ending in the
 * complete or failed path are reported to the host through PremiumScreenTransition and are not
 * loaded. Load progress drives the progress bar, the back key walks web history, and onDestroy
 * stops and destroys the WebView.
 */
package jp.prideno.android.presentation.fragment.withdrawl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presenter.withdrawal.WithdrawalPremiumPresenter;
import jp.prideno.android.webview.AuthCredentialProvider;
import jp.prideno.android.webview.PageListener;
import jp.prideno.android.webview.WebViewClientFactory;

public class WithdrawalPremiumFragment extends Fragment {

  private WebView webView;
  private ProgressBar progressBar;
  /**
   * This field is package-private so WithdrawalPremiumFragmentInjector can assign it.
   */
  WithdrawalPremiumPresenter presenter;
  private PremiumScreenTransition screenTransition;

  public static WithdrawalPremiumFragment newInstance() {
    return new WithdrawalPremiumFragment();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_register_premium, container, false);
    progressBar = view.findViewById(R.id.progress_bar);
    webView = view.findViewById(R.id.web_view);
    // JavaScript and DOM storage are turned on, and a marker is appended to the default user agent
    // so the web pages can recognise this in-app WebView.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    webView.getSettings()
        .setUserAgentString(webView.getSettings().getUserAgentString() + "android-app-web-view");
    webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
      }
    });
    webView.setWebViewClient(new WebViewClientFactory().createClient(
        new PageListener() {
          @Override public boolean shouldOverrideUrl(String url) {
            // Returning true keeps the WebView from loading the URL. On success the user sees a
            // toast, then the host takes over.
            if (url.endsWith("/mypages/cancel-premium-service-complete")) {
              Toast.makeText(getContext(), R.string.withdrawal_premium__withdrawal_success, Toast.LENGTH_SHORT).show();
              screenTransition.onWithdrawalSucceeded(WithdrawalPremiumFragment.this);
              return true;
            }
            
            if (url.endsWith("/mypages/cancel-premium-service-failed")) {
              screenTransition.onWithdrawalFailed(WithdrawalPremiumFragment.this);
              return true;
            }

            // Any other URL loads normally inside the WebView.
            return false;
          }

          @Override public void onPageStarted() {
            progressBar.setVisibility(View.VISIBLE);
          }

          @Override public void onPageFinished() {
            progressBar.setVisibility(View.GONE);
          }
        },
        new AuthCredentialProvider() {
          // Basic auth credentials, chosen by whether the request comes from the web app host
          @Override
          public String[] getCredentials(WebView view, HttpAuthHandler handler, String host, String realm) {
            List<String> credentials = new ArrayList<String>();
            if (host.contains(Uri.parse("https://app.service.example").getHost())) {
              if (!TextUtils.isEmpty("") && !TextUtils.isEmpty("")) {
                credentials.add("");
                credentials.add("");
              }
            } else {
              if (!TextUtils.isEmpty("") && !TextUtils.isEmpty("")) {
                credentials.add("");
                credentials.add("");
              }
            }
            return credentials.toArray(new String[credentials.size()]);
          }
        }));

    webView.setOnKeyListener(new View.OnKeyListener() {
      @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The back key is consumed only while there is history. Both key-down and key-up return
        // true, but goBack runs only on ACTION_UP, so one press moves back exactly one page.
        // Without history it returns false and the activity handles back.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
          if (event.getAction() == KeyEvent.ACTION_UP) {
            webView.goBack();
          }
          return true;
        } else {
          return false;
        }
      }
    });
    // Called last so the WebView is fully configured before the presenter can trigger
    // loadPaymentStatus.
    presenter.showPremium();
    return view;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Unlike the other withdrawal fragments, this one has no null check, so injection and setView
    // run on every attach.
    if (context instanceof PremiumScreenTransition) {
      screenTransition = (PremiumScreenTransition) context;
    }

    if (screenTransition == null) {
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }
    PrideNo application = (PrideNo) context.getApplicationContext();
    application.getAppComponent().injectWithdrawalPremiumFragment(this);
    presenter.setView(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Loading is stopped before destroy, and after destroy the WebView must not be used again.
    webView.stopLoading();
    webView.destroy();
  }

  public void loadPaymentStatus(String authorizationToken) {
    String query = String.format("authorization=%s", authorizationToken);
    String url = Uri.parse("https://app.service.example/ecp/accounts/payment-status").buildUpon()
        .encodedFragment(query)
        .build()
        .toString();
    webView.loadUrl(url);
  }

  /**
   * Implemented by the hosting context and called from shouldOverrideUrl with this fragment.
   */
  public interface PremiumScreenTransition {

    void onWithdrawalSucceeded(WithdrawalPremiumFragment fragment);

    void onWithdrawalFailed(WithdrawalPremiumFragment fragment);
  }
}
