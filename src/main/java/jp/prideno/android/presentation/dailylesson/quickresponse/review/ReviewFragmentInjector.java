/*
 * Hands a presenter to a review fragment by writing its presenter field directly.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.review;

public final class ReviewFragmentInjector {

    public static void injectPresenter(SubOpeningForReviewFragment fragment, SubOpeningForReviewPresenter presenter) {
        fragment.presenter = presenter;
    }
}
