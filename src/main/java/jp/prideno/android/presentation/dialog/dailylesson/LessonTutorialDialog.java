/*
 * Full-screen tutorial overlay that highlights a target rectangle over a mask, shows a teacher
 * image and a message, and reports which area the user tapped. newInstance stores the rectangle,
 * resource ids and image URL as arguments; onAttach reads them into fields, injects the presenter
 * and picks a listener. onCreateDialog hands the fields to LessonTutorialView and routes both
 * kinds of tap to the presenter. onBackgroundClicked and onTargetRectClicked each run the
 * fragment's dismiss handling and then tell the listener which area closed the tutorial.
 */
package jp.prideno.android.presentation.dialog.dailylesson;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.util.LayoutListenerUtils;
import jp.prideno.android.presenter.LessonTutorialPresenter;
import jp.prideno.android.presentation.view.LessonTutorialView;

public class LessonTutorialDialog extends DialogFragment {

	//====================
	// ArgumentKeys
	//====================
	private interface ArgumentKeys {
		/**
		 * Keys for the four arguments written by newInstance and read back in onAttach.
		 */
		String TARGET_RECT = "TARGET_RECT";
		String MESSAGE_RES_ID = "MESSAGE_RES_ID";
		String TEACHER_IMAGE_URL = "TEACHER_IMAGE_URL";
		String MASK_RES_ID = "MASK_RES_ID";
	}

	//====================
	// Member Fields
	//====================
	LessonTutorialPresenter presenter;

	private LessonTutorialView tutorialView;

	/**
	 * These copies are filled in onAttach, which runs before onCreateDialog, so all four are set
	 * when the view is configured.
	 */
	private Rect targetRect;
	private int messageResId;
	private String teacherImageUrl;
	private int maskResId;

	private LessonTutorialDismissListener dismissListener;

	//====================
	// Factory Method
	//====================
	public static LessonTutorialDialog newInstance( Fragment targetFragment, Rect targetRect, int messageResId, String teacherImageUrl, int maskResId ) {
		LessonTutorialDialog fragment = new LessonTutorialDialog();
		fragment.setTargetFragment( targetFragment, 0 );
		Bundle args = new Bundle();
		args.putParcelable( ArgumentKeys.TARGET_RECT, targetRect );
		args.putInt( ArgumentKeys.MESSAGE_RES_ID, messageResId );
		args.putString( ArgumentKeys.TEACHER_IMAGE_URL, teacherImageUrl );
		args.putInt( ArgumentKeys.MASK_RES_ID, maskResId );
		fragment.setArguments( args );
		return fragment;
	}

	//========================================================
	//
	// Dismiss
	//
	//========================================================
	public void onBackgroundClicked() {
		// Calls the fragment's onDismiss with the current dialog directly rather than dismiss(),
		// then reports a background tap to the listener.
		onDismiss( getDialog() );
		dismissListener.onTutorialBackgroundDismissed( this );
	}

	/**
	 * Same sequence as onBackgroundClicked, but reports a tap on the target rectangle.
	 */
	public void onTargetRectClicked() {
		onDismiss( getDialog() );
		dismissListener.onTutorialTargetDismissed( this );
	}

	//========================================================
	//
	// onAttach
	//
	//========================================================
	@Override
	public void onAttach( Context context ) {
		super.onAttach( context );

		//フィールド初期化
		Bundle args = getArguments();
		targetRect = args.getParcelable( ArgumentKeys.TARGET_RECT );
		messageResId = args.getInt( ArgumentKeys.MESSAGE_RES_ID );
		teacherImageUrl = args.getString( ArgumentKeys.TEACHER_IMAGE_URL );
		maskResId = args.getInt( ArgumentKeys.MASK_RES_ID );

		//Presenter初期化
		if( presenter == null ) {
			PrideNo prideNo = (PrideNo) getActivity().getApplication();
			prideNo.getAppComponent().injectLessonTutorialDialog( this );
			presenter.setDialog( this );
		}

		//Listenerセット
		Fragment targetFragment = getTargetFragment();
		// The context is checked before the target fragment, so an activity that implements the
		// listener takes precedence; if neither implements it, attaching throws
		// ClassCastException.
		if( context instanceof LessonTutorialDismissListener ) {
			dismissListener = (LessonTutorialDismissListener) context;
		} else if( targetFragment != null && targetFragment instanceof LessonTutorialDismissListener ) {
			dismissListener = (LessonTutorialDismissListener) targetFragment;
		} else {
			throw new ClassCastException( "activity or fragment must implement OnDismissListener" );
		}
	}

	//========================================================
	//
	// onCreateDialog
	//
	//========================================================
	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {
		// Builds a plain Dialog with DialogTheme instead of the one from super.onCreateDialog.
		Dialog dialog = new Dialog( getActivity(), R.style.DialogTheme );
		Window window = dialog.getWindow();
		// getWindow can return null, hence the guard; requestFeature must come before
		// setContentView below.
		if( window != null ) {
			window.requestFeature( Window.FEATURE_NO_TITLE );
			window.setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
			window.setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
		}
		dialog.setContentView( R.layout.dialog_lesson_tutorial );
		tutorialView = (LessonTutorialView) dialog.findViewById( R.id.tutorial_view );
		tutorialView.setMessageText( messageResId );
		tutorialView.setTeacherImage( (PrideNo) getActivity().getApplication(), teacherImageUrl );
		tutorialView.setMaskDrawable( maskResId );
		tutorialView.setOnClickTutorialBackgroundListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// Taps are only forwarded to the presenter here; closing happens through the two
				// public methods above.
				LessonTutorialDialog.this.presenter.onBackgroundClick();
			}
		} );
		tutorialView.setOnClickTutorialTargetRectListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				LessonTutorialDialog.this.presenter.onTargetRectClick();
			}
		} );
		// The rectangle is applied from a global-layout callback, so tutorialView has been through
		// a layout pass before setTargetViewRect receives it.
		LayoutListenerUtils.addOnceGlobalLayoutListener( tutorialView, new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				tutorialView.setTargetViewRect( targetRect );
			}
		} );
		return dialog;
	}

	//====================
	// Interfaces
	//====================
	public interface LessonTutorialDismissListener {
		void onTutorialBackgroundDismissed( LessonTutorialDialog dialog );

		void onTutorialTargetDismissed( LessonTutorialDialog dialog );
	}
}
