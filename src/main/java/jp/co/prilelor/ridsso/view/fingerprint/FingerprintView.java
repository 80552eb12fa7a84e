/*
 * Screen operations FingerprintPresenter uses to show messages, reach the intent and context, and
 * close.
 */
package jp.co.prilelor.ridsso.view.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.M)
interface FingerprintView {
    void close();
    Activity getActivity();
    Context getContext();
    void initViews();
    void showSuccess(CharSequence text, Runnable onFinish);
    void showError(CharSequence text, Runnable onFinish);
}
