/*
 * Daily-lesson variant of PauseDialog whose continue and stop buttons go to a presenter before any
 * base button handling runs. The presenter is injected once in onAttach, subscribed when the
 * content is built, unsubscribed on pause and registered on resume.
 */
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
 * Pause dialog for daily lessons. Button clicks go to dailyLessonPausePresenter;
 * onContinueDismissed and onStopDismissed run the base button handling and then close.
 */
public class DailyLessonPauseDialog extends PauseDialog {

	//====================
	// Member Fields
	//====================
	DailyLessonPausePresenter dailyLessonPausePresenter;


	//====================
	// Static Methods
	//====================
	public static DailyLessonPauseDialog newInstance( Fragment targetFragment, Bitmap lessonScreenShot ) {
		// The screenshot is packed into the arguments by PauseDialog's createArguments.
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
		// Subscribes once per content build, before the buttons exist; onPause unsubscribes but
		// onResume only calls register, so a resumed dialog is not subscribed again here.
		dailyLessonPausePresenter.subscribe();
		setFirstButton( getString( R.string.pause__continue ), new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				dailyLessonPausePresenter.resumeLesson();
			}
		} );
		setSecondButton( getString( R.string.pause__stop ), new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				dailyLessonPausePresenter.stopLesson();
			}
		} );
	}

	public void onContinueDismissed(){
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
		// Injection and setDialog happen only on an attach where the presenter field is still
		// null.
		if( dailyLessonPausePresenter == null ) {
			PrideNo prideNo = (PrideNo) activity.getApplicationContext();
			prideNo.getAppComponent().injectDailyLessonPauseDialog( this );
			dailyLessonPausePresenter.setDialog( this );
		}
	}


	@Override
	public void onPause() {
		// Unsubscribes before super.onPause, the mirror of onResume, which registers after
		// super.onResume.
		dailyLessonPausePresenter.unsubscribe();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		dailyLessonPausePresenter.register();
	}
}
