/*
 * Shows a screen that checks a lesson pair and, when needed, downloads the linked lesson before
 * opening the lesson contents. The fragment is a passive view. Lifecycle calls and the download
 * dialog's callbacks go to DownloadReviewPresenter, which calls back into the show, dialog and
 * navigation methods here. Navigation is handed to the host, which must implement
 * ScreenTransition.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.downloadReview;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.databinding.RelativeLayoutBinding;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.presentation.dialog.DownloadDialog;
import jp.prideno.android.presentation.dialog.DownloadLessonContentsDialog;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.util.DialogUtils;

public class DownloadReviewFragment extends Fragment implements DownloadDialog.DownloadListener {

	/**
	 * Package-private so that DownloadReviewPresenterInjector, in the same package, can assign it.
	 */
	DownloadReviewPresenter presenter;
    private ScreenTransition screenTransition;
    private RelativeLayoutBinding binding;

	public static DownloadReviewFragment newInstance() {
		return new DownloadReviewFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Injection and attachView run only when no presenter is held. onDetach clears the field,
		// so a fragment that is attached again gets a fresh presenter wired to it.
		if (presenter == null) {
			((PrideNo) getActivity().getApplicationContext())
					.getAppComponent()
					.injectDownloadReviewFragment(this);

			presenter.attachView(this);
		}

		// Attach fails at once for a host without ScreenTransition, so the navigation methods
		// below never meet a null host while attached.
		if (context instanceof ScreenTransition) {
			this.screenTransition = (ScreenTransition) context;
		} else {
			throw new ClassCastException("activity or fragment must implement ScreenTransition");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(inflater,
				R.layout.fragment_dailylesson_quickresponse_download_review,
				container,
				false);

		// Starts the pair check. The presenter must already be attached by onAttach, and the
		// binding must already exist, because the presenter calls showContent straight away.
		presenter.onViewCreated();

		return binding.getRoot();
	}

	@Override
	public void onDetach() {
		presenter = null;

		this.screenTransition = null;

		super.onDetach();
	}

	/**
	 * The presenter pauses before the fragment's own pause and resumes after it, so the presenter
	 * receives events only between onResume and onPause.
	 */
	@Override public void onPause() {
		presenter.onPause();
		super.onPause();
	}

	@Override public void onResume() {
		super.onResume();
		presenter.onResume();
	}

	/**
	 * Hidden while a dialog or the next screen takes over; showContent makes it visible again when
	 * the check is retried.
	 */
	public void hideContent() {
		binding.root.setVisibility(View.INVISIBLE);
	}

	public void showContent() {
		binding.root.setVisibility(View.VISIBLE);
	}

    public void returnToPreviousScreen() {
        screenTransition.navigateBack(this);
    }

    public void openLessonContents(LessonId currentLessonId, LessonId nextLessonId) {
        screenTransition.navigateToLessonContents(this, currentLessonId, nextLessonId);
    }

    public void showUnknownErrorDialog(DialogInterface.OnClickListener listener) {
        DialogUtils.showUnknownError(getContext(), listener);
    }

    public void showErrorDialog(ContentsException exception, DialogInterface.OnClickListener listener) {
        DialogUtils.showContentLoadError(getContext(), listener, exception);
    }

    /**
     * The dialog reports back through this fragment's DownloadListener methods below, and it is
     * keyed by the lesson id's int value.
     */
    public void showDownloadLessonDialog(LessonId lessonId) {
        DownloadLessonContentsDialog.newInstance(this, lessonId.getValue().intValue())
                .show(getFragmentManager(), "downloadLesson");
    }

    /**
     * In the presenter's use, the first listener retries the pair check and the second returns to
     * the previous screen.
     */
    public void showNetworkErrorDialog(DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener neutralListener) {
        DialogUtils.showNetworkErrorWithRetry(getContext(), negativeListener, neutralListener);
    }

	public void showIoErrorDialog(DialogInterface.OnClickListener negativeListener) {
        DialogUtils.showWriteFileError(getContext(), negativeListener);
    }

    /**
     * All three DownloadListener callbacks are passed on unchanged, and the presenter decides
     * which dialog or step follows.
     */
    @Override
    public void onFailure(DownloadDialog dialog, ContentsException exception) {
        presenter.onError(exception);
    }

    @Override
    public void onError(DownloadDialog dialog, ErrorKind error) {
        presenter.onDownloadError(error);
    }

    @Override
    public void onSucceeded(DownloadDialog dialog) {
        presenter.onDownloadSucceeded();
    }

	/**
	 * Implemented by the hosting activity; onAttach rejects any other host.
	 */
	public interface ScreenTransition {
		void navigateToLessonContents(DownloadReviewFragment fragment, LessonId currentLessonId, LessonId nextLessonId);
		void navigateBack(DownloadReviewFragment fragment);
	}
}
