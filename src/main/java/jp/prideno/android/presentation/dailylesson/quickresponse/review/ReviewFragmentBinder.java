package jp.prideno.android.presentation.dailylesson.quickresponse.review;

public final class ReviewFragmentBinder {

    /**
     * Same pattern as MannerModeBinder, but for ReviewFragment and ReviewPresenter2.
     */
    public static void bindPresenter(ReviewFragment fragment, ReviewPresenter2 presenter) {
        fragment.presenter = presenter;
    }
}
