/*
 * Shows one page of the organization web site, chosen by the page name in the arguments, in a
 * WebView with JavaScript on. The decisions are left to OrganizationPresenter. onCreateView passes
 * the needsAuthorization flag to presenter.onConnectivityChecked, and a page is loaded through
 * loadPage or loadPageWithAuthorization. Any navigation to a path ending in /callback is kept from
 * the WebView and sent to presenter.handleDeepLink. Each finished page tells the presenter whether
 * to show the up button, and goBack walks the WebView history before handing control back to the
 * host.
 */
package jp.prideno.android.presentation.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.Collections;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.network.ServerAddress;
import jp.prideno.android.presenter.OrganizationPresenter;
import jp.prideno.android.util.DialogUtils;

/**
 * An organization account's web page (sign up, forgot / republish / set / edit password, edit user,
 * edit mail address). Pages for a logged-in account load with its JWT as Authorization. The page
 * ends on a callback URL; the tokens on it are stored, then the host finishes.
 */
public class OrganizationFragment extends Fragment {

    public interface OrganizationHost {
        void onOrganizationBack(OrganizationFragment fragment);

        void onOrganizationFinish();
    }

    /**
     * Each page name from the factories is appended to this base, and the result then goes through
     * ServerAddress.of.
     */
    private static final String BASE_URL = "https://organization.prideno.jp/organization/web/";
    private static final String KEY_PAGE = "page";
    private static final String KEY_NEEDS_AUTHORIZATION = "needsAuthorization";

    public static OrganizationFragment newForgotPasswordFragment() {
        return newInstance("forgot_password", false);
    }

    public static OrganizationFragment newRepublishPasswordFragment() {
        return newInstance("republish_password", false);
    }

    public static OrganizationFragment newSetPasswordFragment() {
        return newInstance("set_password", true);
    }

    public static OrganizationFragment newEditPasswordFragment() {
        return newInstance("edit_password", true);
    }

    public static OrganizationFragment newSignUpFragment() {
        return newInstance("sign_up", false);
    }

    public static OrganizationFragment newEditUserFragment() {
        return newInstance("edit_user", true);
    }

    public static OrganizationFragment newEditMailAddressFragment() {
        return newInstance("edit_mail_address", true);
    }

    /**
     * Four pages need authorization: set_password, edit_password, edit_user and edit_mail_address.
     * Forgot password, republish password and sign up load without the header.
     */
    private static OrganizationFragment newInstance(String page, boolean needsAuthorization) {
        OrganizationFragment fragment = new OrganizationFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PAGE, page);
        args.putBoolean(KEY_NEEDS_AUTHORIZATION, needsAuthorization);
        fragment.setArguments(args);
        return fragment;
    }

    OrganizationPresenter presenter;

    private OrganizationHost host;
    private WebView webView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the first attach injects and binds the presenter, so a reattach keeps the same
        // presenter and its state.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectOrganizationFragment(this);
            presenter.setFragment(this);
        }
        if (context instanceof OrganizationHost) {
            host = (OrganizationHost) context;
        } else {
            throw new ClassCastException("activity or fragment must implement OrganizationHost");
        }
        // Lets onOptionsItemSelected receive the home item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_organization, container, false);
        webView = rootView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // getPath can be null, hence the check. A path such as /web/callback matches and
                // /web/callbacks does not. A match returns true so the WebView does not load it,
                // and any other URL loads normally.
                if (uri.getPath() != null && uri.getPath().endsWith("/callback")) {
                    presenter.handleDeepLink(uri);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The up button goes back a page while there is one.
                if (view.canGoBack()) {
                    presenter.showUpButton();
                } else {
                    presenter.hideUpButton();
                }
            }
        });
        // Passes the flag chosen by the factory method; the retry in showDiscardDialog calls the
        // same method with true.
        presenter.onConnectivityChecked(requireArguments().getBoolean(KEY_NEEDS_AUTHORIZATION));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers after super.onResume, and onPause unregisters before super.onPause.
        presenter.register();
    }

    @Override
    public void onPause() {
        presenter.unregister();
        super.onPause();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The presenter sees the item first; only items it does not handle reach the default
        // handling.
        return presenter.onHomeSelected(item) || super.onOptionsItemSelected(item);
    }

    private String pageUrl() {
        // For example, the edit user factory gives the base followed by edit_user, which
        // ServerAddress.of then maps.
        return ServerAddress.of(BASE_URL + requireArguments().getString(KEY_PAGE));
    }

    public void loadPage() {
        webView.loadUrl(pageUrl());
    }

    public void loadPageWithAuthorization(String jwt) {
        // The JWT is sent as the whole Authorization header value, with nothing added in front of
        // it.
        webView.loadUrl(pageUrl(), Collections.singletonMap("Authorization", jwt));
    }

    public void setHomeButtonEnabled(boolean enabled) {
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        // The cast requires an AppCompatActivity; with no action bar, getSupportActionBar returns
        // null and nothing changes.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void goBack() {
        // Goes back through the WebView history first; only when no page is left does the host
        // take over.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            host.onOrganizationBack(this);
        }
    }

    public void closeScreen() {
        host.onOrganizationFinish();
    }

    /** The JWT could not be read: retry reads it again. */
    public void showDiscardDialog() {
        // Cancel leaves through onOrganizationBack instead of retrying.
        DialogUtils.showNetworkErrorWithRetry(getContext(), (dialog, which) -> presenter.onConnectivityChecked(true),
                (dialog, which) -> host.onOrganizationBack(this));
    }

    /** The tokens could not be stored: retry stores them again. */
    public void showLeaveDialog() {
        // Retry calls presenter.login again; cancel leaves through onOrganizationBack.
        DialogUtils.showNetworkErrorWithRetry(getContext(), (dialog, which) -> presenter.login(),
                (dialog, which) -> host.onOrganizationBack(this));
    }

    public void showNetworkErrorDialog() {
        // The only button leaves the screen through onOrganizationBack.
        DialogUtils.showUnknownError(getContext(), (dialog, which) -> host.onOrganizationBack(this));
    }
}
