package jp.prideno.android.presentation.dialog.dailylesson;

import jp.prideno.android.lesson.presenter.DailyLessonPausePresenter;

/**
 * Writes presenter2, which onAttach checks for null before injecting.
 */
public final class DailyLessonPauseDialogInjector {
	public static void inject( DailyLessonPauseDialog dailyLessonPauseDialog, DailyLessonPausePresenter presenter ) {
		dailyLessonPauseDialog.presenter2 = presenter;
	}
}
