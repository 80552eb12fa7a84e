/*
 * Sets LessonTutorialDialog's package-private presenter; onAttach requests this only while that
 * field is still null.
 */
package jp.prideno.android.presentation.dialog.dailylesson;

import jp.prideno.android.presenter.LessonTutorialPresenter;

public final class LessonTutorialDialogInjector {
	public static void inject( LessonTutorialDialog lessonTutorialDialog, LessonTutorialPresenter presenter ) {
		lessonTutorialDialog.presenter = presenter;
	}
}
