/*
 * Splash screen whose startup logic lives in the injected SplashPresenter, which calls back into
 * this fragment's public methods. Those methods either forward a navigation request to the host,
 * which must implement ScreenTransition, or show a dialog whose buttons rerun a presenter step or
 * ask the host to close. Optional tokens from the arguments are handed to the presenter's
 * deep-link handling when the view is created. The presenter is registered in onResume, stopped in
 * onPause and disposed in onDetach.
 */
package jp.prideno.android.presentation.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presenter.SplashPresenter;
import jp.prideno.android.presentation.dialog.PrivacyPolicyAgreementDialog;
import jp.prideno.android.util.DialogUtils;

public class SplashFragment extends Fragment {


    /**
     * Navigation requests the host carries out; each one passes this fragment as the sender.
     */
    public interface ScreenTransition {

        void onReadyForHome(SplashFragment sender);

        void onCourseSelectionRequired(SplashFragment sender);

        void onLevelCheckRequired(SplashFragment sender);

        void onNotSignedIn(SplashFragment sender);

        void openGooglePlay(SplashFragment sender);

        void onUserNameRequired(SplashFragment sender, boolean isUser, boolean isMember, boolean isPremiumUser);

        void onProfileCheckRequired(SplashFragment sender);

        void onCloseRequested(SplashFragment sender);
    }


    @Inject
    SplashPresenter presenter;

    private ScreenTransition screenTransition;

    /**
     * Null unless the fragment was built by newInstanceWithTokens; they are filled from the
     * arguments in onAttach.
     */
    private String userTokenId = null;
    private String refreshToken = null;
    private String authorization = null;

    public SplashFragment() {
    }

    public static SplashFragment newInstance() {
        SplashFragment fragment = new SplashFragment();
        return fragment;
    }

    /**
     * The keys must match the ones read in onAttach. The tokens travel as fragment arguments, so
     * they are still there when the fragment is recreated.
     */
    public static SplashFragment newInstanceWithTokens(String userTokenId, String refreshToken, String authorization) {
        Bundle bundle = new Bundle();
        bundle.putString("userTokenId", userTokenId);
        bundle.putString("refreshToken", refreshToken);
        bundle.putString("authorization", authorization);
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * These forwarders use screenTransition, which is set in onAttach, so the presenter may call
     * them only while the fragment is attached.
     */
    public void onProfileCheckRequired() {
        screenTransition.onProfileCheckRequired(this);
    }

    public void onCourseSelectionRequired() {
        screenTransition.onCourseSelectionRequired(this);
    }

    public void onReadyForHome() {
        screenTransition.onReadyForHome(this);
    }

    public void onLevelCheckRequired() {
        screenTransition.onLevelCheckRequired(this);
    }

    public void onUserNameRequired(boolean isUser, boolean isMember, boolean isPremiumUser) {
        screenTransition.onUserNameRequired(this, isUser, isMember, isPremiumUser);
    }

    public void onNotSignedIn() {
        screenTransition.onNotSignedIn(this);
    }


    // #################################################
    // for VIEW
    // #################################################

    public void showMaintenanceError(String message) {
        DialogUtils.showMaintenanceError(getContext(), message);
    }

    public void showMustUpdateDialog() {
        // Not cancelable and with only the store button, so the user cannot dismiss it and go on.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.splash__alert_title_must_update)
                .setMessage(R.string.splash__alert_message_must_update)
                .setCancelable(false)
                .setPositiveButton(R.string.splash__alert_button_google_play, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        screenTransition.openGooglePlay(SplashFragment.this);
                    }
                })
                .show();
    }

    public void showMaintenanceDialog() {
        // Retry restarts from agreePrivacyPolicy.
        DialogUtils.showRetryError(getContext(), (dialog, which) -> presenter.agreePrivacyPolicy());
    }

    /**
     * Retry reruns the user-status check; the other button asks the host to close.
     */
    public void showRetryDialog() {
        DialogUtils.showNetworkErrorWithRetry(
                getContext(),
                (dialog, which) -> presenter.checkUserStatus(),
                (dialog, which) -> screenTransition.onCloseRequested(SplashFragment.this)
        );
    }

    /**
     * Retry starts again from the version check.
     */
    public void showRetryLoginDialog() {
        DialogUtils.showNetworkErrorWithRetry(
                getContext(),
                (dialog, which) -> presenter.checkVersion(),
                (dialog, which) -> screenTransition.onCloseRequested(SplashFragment.this)
        );
    }

    /**
     * Retry replays the deep-link step with the tokens stored from the arguments.
     */
    public void showRetryWithTokenDialog() {
        DialogUtils.showNetworkErrorWithRetry(
                getContext(),
                (dialog, which) -> presenter.launchDeepLink(userTokenId, refreshToken, authorization),
                (dialog, which) -> screenTransition.onCloseRequested(SplashFragment.this)
        );
    }

    public void showPrivacyPolicyDialog() {
        PrivacyPolicyAgreementDialog.show(this, () -> presenter.agreePrivacyPolicy());
    }

    /**
     * Cancel restarts the presenter, so startup goes on without updating.
     */
    public void showShouldUpdateDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.splash__alert_title_should_update)
                .setMessage(R.string.splash__alert_message_should_update)
                .setCancelable(false)
                .setPositiveButton(R.string.splash__alert_button_google_play, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        screenTransition.openGooglePlay(SplashFragment.this);
                    }
                })
                .setNegativeButton(getString(R.string.splash__alert_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.start();
                    }
                })
                .show();
    }

    public void showErrorDialog() {
        DialogUtils.showUnknownError(getContext(), (dialog, which) -> screenTransition.onCloseRequested(SplashFragment.this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection and attachView run only on the first attach; on a later attach the same
        // presenter is kept and not attached again.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectSplashFragment(this);
            presenter.attachView(this);
        }

        // Only the context, normally the host Activity, is checked, and attaching to any other
        // host throws.
        if (!(context instanceof ScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        this.screenTransition = (ScreenTransition) context;

        Bundle bundle = getArguments();
        if (bundle != null) {
            userTokenId = bundle.getString("userTokenId");
            refreshToken = bundle.getString("refreshToken");
            authorization = bundle.getString("authorization");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_splash, container, false);

        // Runs on every view creation, with null tokens when none were given; the presenter
        // decides what to do in that case.
        presenter.handleDeepLink(userTokenId, refreshToken, authorization);

        return view;
    }

    @Override
    public void onDetach() {
        // Presenter subscriptions are disposed before the fragment finishes detaching.
        presenter.disposeAll();

        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.register();
    }
}
