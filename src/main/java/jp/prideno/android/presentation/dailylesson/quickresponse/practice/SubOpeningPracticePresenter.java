/*
 * Loads the quick-response lesson for the sub-opening screen. The fragment then gets the result as
 * a new QuizSession, or a confirm dialog on failure. Results come back as sticky events, so
 * register must run for them to be delivered, and each handler removes its event to avoid a second
 * delivery. attachFragment and setLessonId must come before loadLesson and the events.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.lessoncheck.quickresponse.QuickResponseLoader;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizSession;

public class SubOpeningPracticePresenter {

	private QuickResponseLoader lessonLoader;
	private de.greenrobot.event.EventBus eventBus;
	private SubOpeningForPracticeFragment fragment;
	private LessonId lessonId;

	public SubOpeningPracticePresenter(QuickResponseLoader lessonLoader, de.greenrobot.event.EventBus eventBus) {
		this.lessonLoader = lessonLoader;
		this.eventBus = eventBus;
	}

	public void showLoading() {
		// showLoading and hideLoading only forward to the fragment's onPracticeClicked and
		// onErrorConfirmed.
		fragment.onPracticeClicked();
	}

	public void hideLoading() {
		fragment.onErrorConfirmed();
	}

	public void loadLesson() {
		// There is no null check here; the loader receives whatever lesson id was last set.
		lessonLoader.loadQuickResponse(lessonId);
	}

	public void unregister() {
		if (eventBus.isRegistered(this)) eventBus.unregister(this);
	}

	public void register() {
		if (!eventBus.isRegistered(this)) eventBus.registerSticky(this);
	}

	public void attachFragment(SubOpeningForPracticeFragment fragment) {
		this.fragment = fragment;
	}

	public void setLessonId(LessonId lessonId) {
		this.lessonId = lessonId;
	}

	public void onEventMainThread(QuickResponseLoader.QuickResponseSuccess event) {
		eventBus.removeStickyEvent(event);
		fragment.bindQuestion(new QuizSession(event.response));
	}

	public void onEventMainThread(QuickResponseLoader.QuickResponseFailure event) {
		eventBus.removeStickyEvent(event);
		fragment.showConfirmDialog();
	}
}
