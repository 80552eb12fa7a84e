package jp.prideno.android.presentation.dailylesson.quickresponse.review;

public final class ReviewFragmentBinder {

    /**
     * Same pattern as MannerModeBinder, but for ReviewFragment and ReviewFragmentPresenter.
     */
    public static void bindPresenter(ReviewFragment fragment, ReviewFragmentPresenter presenter) {
        fragment.presenter = presenter;
    }
}
