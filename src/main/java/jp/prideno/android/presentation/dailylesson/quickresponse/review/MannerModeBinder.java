/*
 * Assigns a ReviewPresenter to a MannerModeReviewFragment's presenter field, overwriting any
 * earlier value.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.review;

public final class MannerModeBinder {

    public static void bindPresenter(MannerModeReviewFragment fragment, ReviewPresenter presenter) {
        fragment.presenter = presenter;
    }
}
