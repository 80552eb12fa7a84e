/*
 * Assigns a given presenter straight into the dialog's package-private presenter field.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression;

/**
 * DI
 */
public final class MannerModeIntroductionInjector {

    public static void injectPresenter(MannerModeIntroductionDialog target,
            MannerModeIntroductionPresenter presenter) {
        target.presenter = presenter;
    }
}
