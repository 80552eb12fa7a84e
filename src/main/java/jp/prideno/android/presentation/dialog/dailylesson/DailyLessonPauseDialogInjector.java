package jp.prideno.android.presentation.dialog.dailylesson;

import jp.prideno.android.lesson.presenter.DailyLessonPausePresenter;

/**
 * Writes dailyLessonPausePresenter, which onAttach checks for null before injecting.
 */
public final class DailyLessonPauseDialogInjector {
	public static void inject( DailyLessonPauseDialog dailyLessonPauseDialog, DailyLessonPausePresenter presenter ) {
		dailyLessonPauseDialog.dailyLessonPausePresenter = presenter;
	}
}
