/*
 * Shows an organization login form and hands each button and link action to an injected
 * OrganizationLoginPresenter. The presenter answers through this fragment's public methods to show
 * progress, error dialogs or account notices, or to move to another screen. Screen changes go to
 * the host context through ScreenTransition, which is captured in onAttach. The presenter is
 * injected and bound on the first attach of an instance, and it is registered only while the
 * fragment is resumed. After layout, the logo area is resized so that the form matches the root
 * container's height.
 */
package jp.prideno.android.presentation.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.util.LayoutListenerUtils;
import jp.prideno.android.presentation.dialog.AboutLockedAccountDialog;
import jp.prideno.android.presentation.dialog.AboutTemporaryPasswordExpiredDialog;
import jp.prideno.android.presenter.OrganizationLoginPresenter;

public class OrganizationLoginFragment extends Fragment implements AboutLockedAccountDialog.AboutLockedAccountListener, AboutTemporaryPasswordExpiredDialog.AboutTemporaryPasswordListener {

    /**
     * Must be implemented by the context this fragment attaches to; each method receives this
     * fragment so the host can tell which screen asked for the transition.
     */
    public interface ScreenTransition {

        void showUserStatusScreen(OrganizationLoginFragment fragment);

        void closeLoginScreen(OrganizationLoginFragment fragment);

        void showForgotPasswordScreen(OrganizationLoginFragment fragment);

        void showPasswordResetScreen(OrganizationLoginFragment fragment);

        void showSetPasswordScreen(OrganizationLoginFragment fragment);

        void showSignUpScreen(OrganizationLoginFragment fragment);

    }

    /**
     * Filled by the application's component inside onAttach; it stays set for the life of this
     * instance, so later attaches skip injection.
     */
    @Inject
    OrganizationLoginPresenter presenter;

    private ScreenTransition screenTransition;

    public OrganizationLoginFragment() {
        // Required empty public constructor
    }

    public static OrganizationLoginFragment newInstance() {
        return new OrganizationLoginFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The null check runs injection and setFragment only once per instance, so a reattached
        // fragment keeps its presenter and its existing binding.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectOrganizationLoginFragment(this);
            presenter.setFragment(this);
        }

        // A host without ScreenTransition fails here at attach time with ClassCastException,
        // rather than with a null screenTransition when a transition method is first called.
        if (context instanceof ScreenTransition) {
            this.screenTransition = (ScreenTransition) context;
        } else {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
    }

    /**
     * Assigned in onCreateView; showProgress and hideProgress check it for null, so calls made
     * before the view exists do nothing.
     */
    private RelativeLayout progressContainer;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_organization_login, container, false);

        final FrameLayout rootContainer = (FrameLayout) view.findViewById(R.id.rootContainer);
        // バナーを空間レイアウト分埋める用に利用する
        final RelativeLayout formContainer = (RelativeLayout) view.findViewById(R.id.container);

        final TextView userNameTextView = (TextView) view.findViewById(R.id.user_name_text_view);
        final EditText userNameEditText = (EditText) view.findViewById(R.id.user_name_edit_text);

        final TextView passwordTextView = (TextView) view.findViewById(R.id.password_text_view);
        final EditText passwordEditText = (EditText) view.findViewById(R.id.password_edit_text);

        final FrameLayout logoContainer = (FrameLayout) view.findViewById(R.id.logo_container);

        final Button loginButton = (Button) view.findViewById(R.id.login_button);
        final TextView forgetPasswordTextView = (TextView) view.findViewById(R.id.forget_password_text_view);
        final Button signUpButton = (Button) view.findViewById(R.id.sign_up_button);
        final ImageView closeButton = (ImageView) view.findViewById(R.id.close_button);

        progressContainer = (RelativeLayout) view.findViewById(R.id.progressbar_container);

        // After layout the logo container takes the root's leftover height. For example, root
        // 1800, form 1500 and logo 300 give a logo height of 300 + (1800 − 1500) = 600. If the
        // form is taller than the root, the difference is negative and the logo shrinks instead.
        LayoutListenerUtils.addOnceGlobalLayoutListener(view, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int rootHeight = rootContainer.getMeasuredHeight();
                int otherHeight = formContainer.getMeasuredHeight();
                int logoHeight = logoContainer.getMeasuredHeight();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)logoContainer.getLayoutParams();
                params.height = logoHeight + (rootHeight - otherHeight);
                logoContainer.setLayoutParams(params);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read when the button is clicked and passed as they are, possibly
                // empty; no trimming or empty check happens in the fragment.
                presenter.login(userNameEditText.getText().toString(), passwordEditText.getText().toString());
            }
        });

        forgetPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showForgotPassword();
            }
        });


        // Focus changes only toggle the selected state of the matching label so its look can
        // follow the focused field; the presenter is not told.
        userNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                userNameTextView.setSelected(hasFocus);
            }
        });

        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                passwordTextView.setSelected(hasFocus);
            }
        });

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showSignUp();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseClick();
            }
        });

        TextView contractTextView = (TextView) view.findViewById(R.id.privacy_contract_text_view);
        // Without LinkMovementMethod, link spans in this text would display but would not respond
        // to taps.
        contractTextView.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    /**
     * ログイン画面を閉じます
     */
    public void closeLoginScreen() {
        screenTransition.closeLoginScreen(this);
    }

    /**
     * ユーザー状態確認画面に遷移します
     */
    public void openUserStatusScreen() {
        screenTransition.showUserStatusScreen(this);
    }

    /**
     * パスワード再設定の案内画面に遷移します
     */
    public void openForgotPasswordScreen() {
        screenTransition.showForgotPasswordScreen(this);
    }

    /**
     * パスワード再発行画面に遷移します
     */
    public void openPasswordResetScreen() {
        screenTransition.showPasswordResetScreen(this);
    }

    /**
     * パスワード設定画面に遷移します
     */
    public void openSetPasswordScreen() {
        screenTransition.showSetPasswordScreen(this);
    }

    /**
     * サインアップ画面に遷移します
     */
    public void openSignUpScreen() {
        screenTransition.showSignUpScreen(this);
    }

    @Override
    public void onPause() {
        // unregister runs before super.onPause and register after super.onResume, so the presenter
        // is registered only while the fragment is resumed; keep the two calls paired.
        presenter.unregister();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.register();
    }

    /**
     * Each dialog callback is passed straight to a presenter method, and the presenter decides
     * what happens next; this fragment receives these callbacks because it implements the two
     * dialog listener interfaces.
     */
    @Override
    public void onRepublish(AboutLockedAccountDialog dialog) {
        presenter.onLockedAccountDismissed(dialog);
    }

    @Override
    public void onCancel(AboutLockedAccountDialog dialog) {
        presenter.onLockedAccountInfo(dialog);
    }

    @Override
    public void onRepublish(AboutTemporaryPasswordExpiredDialog dialog) {
        presenter.onPasswordExpiredDismissed(dialog);
    }

    @Override
    public void onCancel(AboutTemporaryPasswordExpiredDialog dialog) {
        presenter.onPasswordExpiredInfo(dialog);
    }

    /**
     * ロック状態のお知らせダイアログを表示する
     */
    public void showLockedAccountDialog() {
        // newInstanceWithTarget receives this fragment, which is how the dialog's onRepublish and
        // onCancel callbacks reach the methods above; the tag names the dialog in the
        // FragmentManager.
        AboutLockedAccountDialog dialog = AboutLockedAccountDialog.newInstanceWithTarget(this);
        dialog.show(getFragmentManager(), "AboutLockedAccountDialog");
    }

    /**
     * パスワードが無効化された事のお知らせダイアログを表示する
     */
    public void showTemporaryPasswordDialog() {
        AboutTemporaryPasswordExpiredDialog dialog = AboutTemporaryPasswordExpiredDialog.newInstanceWithTarget(this);
        dialog.show(getFragmentManager(), "AboutTemporaryPasswordExpiredDialog");
    }

    /**
     * 指定したエラーメッセージを表示する
     * @param resourceId 表示するエラーメッセージリソースのID
     */
    public void showErrorMessage(@StringRes int resourceId) {
        DialogUtils.showResourceMessage(getContext(), null, resourceId);
    }

    public void showNetworkError() {
        DialogUtils.showNetworkError(getContext(), null);
    }

    /**
     * 進捗を表示します。
     */
    public void showProgress() {
        if (progressContainer != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 進捗を非表示にします。
     */
    public void hideProgress() {
        if (progressContainer != null) {
            progressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * リトライリソースダイアログを表示する
     */
    public void showRetryDialog() {
        // The click listener does not notify the presenter; the host closes the screen directly
        // through ScreenTransition.
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing retry closes the login screen instead of repeating the request.
                screenTransition.closeLoginScreen(OrganizationLoginFragment.this);
            }
        });
    }
}
