/*
 * Assigns a given presenter straight into the fragment's package-private presenter field.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression;

/**
 * DI
 */
public final class ImportantExpressionFragmentInjector {

    public static void injectPresenter(ImportantExpressionFragment target,
            ImportantExpressionPresenter presenter) {
        target.presenter = presenter;
    }
}
