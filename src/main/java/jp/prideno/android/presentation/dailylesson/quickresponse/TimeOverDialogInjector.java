/*
 * Writes the given presenter into the dialog's package-private field, replacing any presenter
 * already there.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse;

public final class TimeOverDialogInjector {

    @SuppressWarnings("unused")
    public static void injectPresenter(
            TimeOverDialog instance, TimeOverPresenter presenter) {
        instance.presenter = presenter;
    }
}
