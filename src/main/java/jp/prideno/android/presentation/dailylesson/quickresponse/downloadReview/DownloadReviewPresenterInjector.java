/*
 * Assigns a DownloadReviewPresenter to the fragment's package-private presenter field.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.downloadReview;

public final class DownloadReviewPresenterInjector {
    public static void injectPresenter(DownloadReviewFragment receiver,
                                       DownloadReviewPresenter injectable) {
        receiver.presenter = injectable;
    }
}
