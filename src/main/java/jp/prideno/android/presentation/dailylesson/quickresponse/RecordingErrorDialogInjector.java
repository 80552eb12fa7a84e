/*
 * Writes the given presenter straight into the dialog's package-private field, replacing any
 * earlier presenter.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse;

public final class RecordingErrorDialogInjector {

    public static void injectPresenter(
            RecordingErrorDialog instance, RecordingErrorPresenter presenter) {
        instance.presenter = presenter;
    }
}
