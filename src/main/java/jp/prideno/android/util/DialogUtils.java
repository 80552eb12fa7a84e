/*
 * Builds and immediately shows the app's AlertDialogs. Most public methods resolve a message and
 * pass it to show, which makes a non-cancelable dialog with one OK button. The message comes from
 * a string resource, from the server's text, or from a choice made on the error reason. The retry
 * variants use retry instead, which returns an unshown builder with a Retry button. Callers can
 * then add a Close button before showing it.
 */
package jp.prideno.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import jp.prideno.android.R;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.domain.exception.ApiError;

/** The app's common message and error dialogs. */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Only this dialog gets a title, and it never calls setCancelable(false), so back press can
     * close it.
     */
    public static AlertDialog showMessage(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_utils__ok, null)
                .show();
    }

    public static AlertDialog showResourceMessage(Context context, DialogInterface.OnClickListener listener, int messageResId) {
        return show(context, context.getString(messageResId), listener);
    }

    public static AlertDialog showUnknownError(Context context, DialogInterface.OnClickListener listener) {
        return show(context, context.getString(R.string.dialog_utils__unknown_error), listener);
    }

    public static AlertDialog showNetworkError(Context context, DialogInterface.OnClickListener listener) {
        return show(context, context.getString(R.string.dialog_utils__network_error), listener);
    }

    public static AlertDialog showWriteFileError(Context context, DialogInterface.OnClickListener listener) {
        return show(context, context.getString(R.string.dialog_utils__write_file_error), listener);
    }

    /**
     * The message text is shown as given, and the OK button only dismisses because no listener is
     * passed.
     */
    public static AlertDialog showMaintenanceError(Context context, String message) {
        return show(context, message, null);
    }

    public static AlertDialog showReauthenticationNotice(Context context) {
        return show(context, context.getString(R.string.dialog_utils__reauthentication_notice), null);
    }

    public static AlertDialog showContentLoadErrorNoListener(Context context, ContentsException exception) {
        return showContentLoadError(context, null, exception);
    }

    public static AlertDialog showContentLoadError(Context context, DialogInterface.OnClickListener listener,
                                                   ContentsException exception) {
        // Only IncorrectHash gets the hash message; any other reason gets the generic load error.
        int messageResId = exception.getReason() == ContentsException.ErrorReason.IncorrectHash
                ? R.string.dialog_utils__content_hash_error : R.string.dialog_utils__content_load_error;
        return show(context, context.getString(messageResId), listener);
    }

    /** The server's message when the login pages give one, else a registration error with the code. */
    public static AlertDialog showRegistrationError(Context context, ApiError error) {
        // The cast requires a CodedApiError, so any other ApiError subtype throws
        // ClassCastException here.
        ApiError.CodedApiError coded = (ApiError.CodedApiError) error;
        // With a null server message, the code is filled into the registration error format string
        // instead.
        String message = coded.getMessage() != null ? coded.getMessage()
                : context.getString(R.string.dialog_utils__registration_error, coded.getCode());
        return show(context, message, null);
    }

    public static AlertDialog showRetryError(Context context, DialogInterface.OnClickListener retryListener) {
        return retry(context, R.string.dialog_utils__retry_error, retryListener).show();
    }

    public static AlertDialog showNetworkErrorWithRetry(Context context, DialogInterface.OnClickListener retryListener) {
        return retry(context, R.string.dialog_utils__network_error, retryListener).show();
    }

    public static AlertDialog showNetworkErrorWithRetry(Context context, DialogInterface.OnClickListener retryListener,
                                                        DialogInterface.OnClickListener closeListener) {
        // The Close button can still be added here because retry hands back a builder, not a shown
        // dialog.
        return retry(context, R.string.dialog_utils__network_error, retryListener)
                .setNegativeButton(R.string.dialog_utils__close, closeListener)
                .show();
    }

    /**
     * Because it is not cancelable, back press cannot dismiss the dialog and skip the OK listener.
     */
    private static AlertDialog show(Context context, String message, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_utils__ok, listener)
                .show();
    }

    /**
     * The dialog is also non-cancelable and has no OK button, so Retry or a negative button added
     * by the caller is the only way to close it.
     */
    private static AlertDialog.Builder retry(Context context, int messageResId, DialogInterface.OnClickListener retryListener) {
        return new AlertDialog.Builder(context)
                .setMessage(messageResId)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_utils__retry, retryListener);
    }
}
