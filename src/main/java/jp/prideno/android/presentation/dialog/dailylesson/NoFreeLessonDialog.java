/*
 * Lead-registration dialog for when no free lesson is left: setupTexts feeds the no-free-lesson
 * title and explanation resources to the base class setters. newInstance only records the target
 * fragment and sets no arguments.
 */
package jp.prideno.android.presentation.dialog.dailylesson;

import androidx.fragment.app.Fragment;

import jp.prideno.android.R;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;

public class NoFreeLessonDialog extends LeadRegistrationDialog {

	//====================
	// Factory Methods
	//====================
	public static NoFreeLessonDialog newInstance( Fragment targetFragment ) {
		NoFreeLessonDialog noFreeLessonDialog = new NoFreeLessonDialog();
		noFreeLessonDialog.setTargetFragment( targetFragment, 0 );
		return noFreeLessonDialog;
	}

	//====================
	// Overrides
	//====================
	@Override
	public void setupTexts() {
		setTitleRes( R.string.no_free_lesson__title );
		setExplanationRes( R.string.no_free_lesson__explanation );
	}
}
