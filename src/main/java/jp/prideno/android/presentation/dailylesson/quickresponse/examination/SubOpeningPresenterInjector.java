/*
 * Sets a fragment's presenter field directly from outside the fragment.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

public final class SubOpeningPresenterInjector {
    public static void injectPresenter(SubOpeningForExaminationFragment fragment, SubOpeningForExaminationPresenter presenter) {
        fragment.presenter = presenter;
    }
}
