package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseLoader;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;

/**
 * Loads the lesson for the opening screen. Success hands the fragment a QuizSession, and failure
 * shows a confirm dialog.
 */
public class SubOpeningPracticePresenter {

	private QuickResponseLoader lessonLoader;
	private h.a.a.c eventBus;
	private SubOpeningForPracticeFragment fragment;
	private LessonId lessonId;

	public SubOpeningPracticePresenter(QuickResponseLoader lessonLoader, h.a.a.c eventBus) {
		this.lessonLoader = lessonLoader;
		this.eventBus = eventBus;
	}

	public void showLoading() {
		fragment.onTutorialClicked();
	}

	public void hideLoading() {
		fragment.onPracticeClicked();
	}

	/**
	 * setLessonId and attachFragment must come first. The result arrives only through the
	 * onEventMainThread handlers.
	 */
	public void loadLesson() {
		lessonLoader.loadQuickResponse(lessonId);
	}

	public void unregister() {
		if (eventBus.f(this)) eventBus.s(this);
	}

	public void register() {
		if (!eventBus.f(this)) eventBus.o(this);
	}

	public void attachFragment(SubOpeningForPracticeFragment fragment) {
		this.fragment = fragment;
	}

	public void setLessonId(LessonId lessonId) {
		this.lessonId = lessonId;
	}

	public void onEventMainThread(QuickResponseLoader.QuickResponseSuccess event) {
		eventBus.q(event);
		fragment.bindQuestion(new QuizSession(event.response));
	}

	public void onEventMainThread(QuickResponseLoader.QuickResponseFailure event) {
		eventBus.q(event);
		fragment.showConfirmDialog();
	}
}
