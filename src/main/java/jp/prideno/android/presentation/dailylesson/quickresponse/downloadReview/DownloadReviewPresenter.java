/*
 * Drives the download review screen by running a lesson pair check and reacting to its outcome.
 * onViewCreated starts LessonPairCheck. The outcome comes back over EventBus as a sticky
 * PairResult or PairFailure, which is received only between onResume and onPause. A result either
 * opens the lesson contents at once or asks the fragment for a download dialog. A successful
 * download then selects a lesson through CourseLessonsLoader, and that loader's EmptyResult event
 * opens the contents. The pair's lesson ids are kept in fields between these steps. Each failure
 * shows a dialog whose buttons either retry the check or return to the previous screen.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.downloadReview;

import android.content.DialogInterface;

import de.greenrobot.event.EventBus;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.lessoncheck.quickresponse.LessonPairCheck;
import jp.prideno.android.usecase.CourseLessonsLoader;

public class DownloadReviewPresenter {

    /**
     * Runs the pair check; its outcome arrives as LessonPairCheck events handled below, not as a
     * return value.
     */
    private LessonPairCheck contentsRepository;
    /**
     * Used only after a successful download; its outcome arrives as CourseLessonsLoader events
     * handled below.
     */
    private CourseLessonsLoader progressRepository;
	private EventBus eventBus;
	/**
	 * Set by attachView before onViewCreated, and every handler below dereferences it without a
	 * check.
	 */
	private DownloadReviewFragment fragment;

    /**
     * Filled from the latest PairResult and read later by onDownloadSucceeded and the EmptyResult
     * handler, so those two steps must follow a PairResult.
     */
    private LessonId lessonId;
	private LessonId nextLessonId;

	public DownloadReviewPresenter(LessonPairCheck contentsRepository,
                                   CourseLessonsLoader progressRepository,
                                   EventBus eventBus) {

		this.contentsRepository = contentsRepository;
        this.progressRepository = progressRepository;
        this.eventBus = eventBus;
    }

	public void onViewCreated() {
		fragment.showContent();

		contentsRepository.start();
	}

    /**
     * Selects lessonId, the current lesson of the stored pair; the EmptyResult handler below then
     * opens the contents.
     */
    public void onDownloadSucceeded() {
        progressRepository.selectLesson(lessonId.getValue().intValue());
    }

    public void onError(ContentsException exception) {
        fragment.showErrorDialog(
                exception,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.returnToPreviousScreen();
                    }
                }
        );
    }

    /**
     * A network error offers a retry that shows the content again and restarts the pair check. IO
     * and any other kind only offer going back.
     */
    public void onDownloadError(ErrorKind error) {
		if (error == ErrorKind.Network) {
            fragment.showNetworkErrorDialog(
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.showContent();
                            contentsRepository.start();
                        }
                    },

                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.returnToPreviousScreen();
                        }
                    }
            );
		} else if (error == ErrorKind.IO) {
            fragment.showIoErrorDialog(
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.returnToPreviousScreen();
                        }
                    }
            );
		} else {
            fragment.showUnknownErrorDialog(
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.returnToPreviousScreen();
                        }
                    }
            );
        }
	}

	/**
	 * Both methods check isRegistered first, because EventBus rejects registering the same
	 * subscriber twice.
	 */
	public void onPause() {
		if (eventBus.isRegistered(this)) {
			eventBus.unregister(this);
		}
	}

	public void onResume() {
		if (!eventBus.isRegistered(this)) {
			// Sticky registration means a result posted while the screen was paused is delivered
			// as soon as it resumes.
			eventBus.registerSticky(this);
		}
	}

	public void attachView(DownloadReviewFragment fragment) {
		this.fragment = fragment;
	}

	public void onEventMainThread(LessonPairCheck.PairResult event) {
		// The sticky copy is removed first, so the same result is not handled again after the next
		// onResume.
		SharedInstanceHolder.getInstance().removeStickyEvent(event);

        lessonId = event.currentLessonId;
        nextLessonId = event.linkedLessonId;

		fragment.hideContent();

		// For example, a linked lesson with unfinished true shows the download dialog for that
		// linked lesson. A null linked lesson, or one with unfinished false, goes straight to the
		// contents with both ids.
		if (event.linkedLessonId != null && event.unfinished) {
			fragment.showDownloadLessonDialog(event.linkedLessonId);
		} else {
            fragment.openLessonContents(lessonId, nextLessonId);
        }
	}

	/**
	 * Mirrors onDownloadError without the IO case: a network failure can retry, and any other kind
	 * only goes back.
	 */
	public void onEventMainThread(LessonPairCheck.PairFailure event) {
		SharedInstanceHolder.getInstance().removeStickyEvent(event);

		fragment.hideContent();

		if (event.errorKind == ErrorKind.Network) {
            fragment.showNetworkErrorDialog(
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.showContent();
                            contentsRepository.start();
                        }
                    },

                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.returnToPreviousScreen();
                        }
                    }
            );
		} else {
            fragment.showUnknownErrorDialog(
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.returnToPreviousScreen();
                        }
                    }
            );
        }
	}

    /**
     * Follows the lesson selection in onDownloadSucceeded and opens the contents with the ids
     * stored from PairResult.
     */
    public void onEventMainThread(CourseLessonsLoader.EmptyResult event) {
        fragment.openLessonContents(lessonId, nextLessonId);
    }

    public void onEventMainThread(CourseLessonsLoader.NetworkLoadError error) {
        fragment.showUnknownErrorDialog(
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.returnToPreviousScreen();
                    }
                }
        );
    }
}
