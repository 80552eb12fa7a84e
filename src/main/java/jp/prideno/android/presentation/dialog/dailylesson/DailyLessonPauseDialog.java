package jp.prideno.android.presentation.dialog.dailylesson;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.lesson.presenter.DailyLessonPausePresenter;
import jp.prideno.android.presentation.dialog.PauseDialog;

/**
 * Pause dialog for daily lessons. Button clicks go to presenter2; onContinueDismissed and
 * onStopDismissed run the base button handling and then close.
 */
public class DailyLessonPauseDialog extends PauseDialog {

	//====================
	// Member Fields
	//====================
	DailyLessonPausePresenter presenter2;


	//====================
	// Static Methods
	//====================
	public static DailyLessonPauseDialog newInstance( Fragment targetFragment, Bitmap lessonScreenShot ) {
		DailyLessonPauseDialog dialog = new DailyLessonPauseDialog();
		dialog.setTargetFragment( targetFragment, 0 );
		dialog.setArguments( createArguments( lessonScreenShot ) );
		return dialog;
	}


	//====================
	// Overrides
	//====================
	@Override
	protected void onCreateContent() {
		// Subscribes when content is created; onPause unsubscribes.
		presenter2.subscribe();
		setFirstButton( getString( R.string.pause__continue ), new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				presenter2.resumeLesson();
			}
		} );
		setSecondButton( getString( R.string.pause__stop ), new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				presenter2.stopLesson();
			}
		} );
	}

	public void onContinueDismissed(){
		// The base first-button handling runs before the dialog is dismissed.
		super.handleFirstButton();
		dismiss();
	}

	public void onStopDismissed(){
		super.handleSecondButton();
		dismiss();
	}


	//====================
	// Life Cycle
	//====================
	@Override
	public void onAttach( Activity activity ) {
		super.onAttach( activity );
		if( presenter2 == null ) {
			PrideNo prideNo = (PrideNo) activity.getApplicationContext();
			prideNo.getAppComponent().injectDailyLessonPauseDialog( this );
			presenter2.setDialog( this );
		}
	}


	@Override
	public void onPause() {
		// Unsubscribes before the base onPause, the mirror of onResume, which registers after the
		// base call.
		presenter2.unsubscribe();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter2.register();
	}
}
