/*
 * Android activity hosting the fingerprint screen and implementing FingerprintView for
 * FingerprintPresenter. createIntent packs the extras the presenter reads in start. Lifecycle
 * calls are forwarded: onCreate starts the presenter, onResume and onPause start and stop
 * authentication, onSaveInstanceState keeps the token check result, and onDestroy detaches the
 * view. finish is overridden so every way the screen closes first sends the result to the
 * authenticator response.
 */
package jp.co.prilelor.ridsso.view.fingerprint;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import sso.LayoutIds;
import sso.R;
import sso.sdk.lib.core.StringIds;
import sso.sdk.lib.core.ViewIds;
import sso.support.Logger;

@TargetApi(Build.VERSION_CODES.M)
@SuppressLint("Registered")
public class RSOFingerprintActivity extends AppCompatActivity implements FingerprintView {

    private static final String TAG = RSOFingerprintActivity.class.getSimpleName();

    FingerprintPresenter presenter;
    TextView messageView;

    /**
     * Extra keys must match those read by FingerprintPresenter.start; oneTimeToken must equal the
     * token stored in SsoPreferences or the screen closes at once with a cancel.
     */
    public static Intent createIntent(Context context, Account account, String audience, String nonce, String oneTimeToken, AccountAuthenticatorResponse response) {
        return new Intent(context, RSOFingerprintActivity.class)
                .putExtra("loginAccount", account)
                .putExtra("audience", audience)
                .putExtra("nonce", nonce)
                .putExtra("oneTimeToken", oneTimeToken)
                .putExtra("authenticatorResponse", response);
    }

    @Override
    public void showSuccess(CharSequence s, Runnable runnable) {

        if (messageView == null) return;

        messageView.setText(s);
        messageView.setTextColor(getColor(R.color.rso_sdk_fingerprint_success));
        messageView.postDelayed(runnable, 1500);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns the application context, used for string lookup and the fingerprint availability
     * check.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Called by the presenter only after validation succeeded; the fallback button is optional in
     * the layout.
     */
    @Override
    public void initViews() {
        setTitle(StringIds.fingerprintTitle);

        messageView = findViewById(ViewIds.messageText);
        Button button = findViewById(ViewIds.fallbackButton);

        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onFallbackClicked();
                }
            });
        }
    }

    @Override
    public void finish() {
        Logger.debug(TAG, "call finish.");
        // Sending before super.finish lets the caller get a result whether the presenter or the
        // system closed the screen.
        presenter.sendResult();
        super.finish();
    }

    @Override
    public void showError(CharSequence text, Runnable onFinish) {

        if (messageView == null) return;

        messageView.setText(text);
        messageView.setTextColor(getColor(R.color.rso_sdk_fingerprint_error));
        // A null Runnable only shows the message, so the user can retry.
        if (onFinish != null) messageView.postDelayed(onFinish, 1500);
    }

    @Override
    public void onBackPressed() {
        Logger.debug(TAG, "call onBackPressed.");
        // skipFingerprint already finishes the activity and sends the result; the finish from
        // super.onBackPressed then finds the response cleared and sends nothing.
        presenter.skipFingerprint();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug(TAG, "call onCreate.");
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.itemLayoutId);
        // A new presenter is made on every creation; only the token check result comes back
        // through savedInstanceState.
        presenter = new FingerprintPresenter(getApplicationContext());
        this.presenter.start(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        Logger.debug(TAG, "call onDestroy.");
        super.onDestroy();
        // Detaching stops pending callbacks and delayed Runnables from acting on a destroyed
        // activity.
        presenter.detachView();
    }

    @Override
    protected void onPause() {
        Logger.debug(TAG, "call onPause.");
        super.onPause();
        // Authentication runs only while the activity is resumed; it is restarted in onResume.
        presenter.pauseListening();
    }

    @Override
    protected void onResume() {
        Logger.debug(TAG, "call onResume.");
        super.onResume();
        presenter.resumeListening();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    protected void onStart() {
        Logger.debug(TAG, "call onStart.");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Logger.debug(TAG, "call onStop.");
        super.onStop();
    }
}
