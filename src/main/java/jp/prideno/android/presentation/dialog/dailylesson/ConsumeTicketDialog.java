/*
 * Confirmation dialog for spending one ticket on a lesson, shown full-screen over a transparent
 * window. newInstance packs the lesson id, sequence id and ticket count into the arguments.
 * onAttach unpacks them, injects the presenter and picks a dismiss listener, and onCreateDialog
 * builds the views and wires confirm, cancel and the back key to the presenter. The presenter
 * calls back into the public methods to toggle the progress bar, load the icon, offer a retry
 * after a network error, or finish through onConsumeConfirmed. Each close path shown goes through
 * the overridden dismiss, which reports onDismissed to the listener.
 */
package jp.prideno.android.presentation.dialog.dailylesson;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.RequestCreator;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.lesson.presenter.ConsumeTicketPresenter;

public class ConsumeTicketDialog extends DialogFragment {

	//====================
	// ArgumentKeys
	//====================
	private interface ArgumentKeys {
		/**
		 * Bundle keys written by newInstance and read back in onAttach.
		 */
		String LESSON_ID = "LESSON_ID";
		String SEQUENCE_ID = "SEQUENCE_ID";
		String AVAILABLE_TICKETS = "AVAILABLE_TICKETS";
	}

	//====================
	// Member Fields
	//====================
	ConsumeTicketPresenter presenter;

	private int lessonId;
	private int sequenceId;
	private int availableTickets;
	/**
	 * Derived in onAttach as one less than availableTickets, the count left after this
	 * consumption; nothing clamps it, so 0 available gives -1.
	 */
	private int remainingTickets;

	/**
	 * Either the host activity or the target fragment, chosen in onAttach; dismiss and
	 * onConsumeConfirmed dereference it, so both need onAttach to have run first.
	 */
	private ConsumeTicketDismissListener dismissListener;

	/**
	 * Stays null until onCreateDialog finds it, which is why the progress methods test for null.
	 */
	private RelativeLayout progressbarContainer;
	private ImageView iconImageView;




	//========================================================
	//
	// Factory method
	//
	//========================================================
	public static ConsumeTicketDialog newInstance( Fragment targetFragment, int lessonId, int sequenceId, int availableTickets ) {
		// Only plain ints go into the arguments, so onAttach can rebuild every field from them;
		// the target fragment is the second place onAttach looks for a listener.
		Bundle args = new Bundle();
		args.putInt( ArgumentKeys.LESSON_ID, lessonId );
		args.putInt( ArgumentKeys.SEQUENCE_ID, sequenceId );
		args.putInt( ArgumentKeys.AVAILABLE_TICKETS, availableTickets );
		ConsumeTicketDialog fragment = new ConsumeTicketDialog();
		fragment.setTargetFragment( targetFragment, 0 );
		fragment.setArguments( args );
		return fragment;
	}

	//========================================================
	//
	// 消費確定
	//
	//========================================================
	public void onConsumeConfirmed() {
		// The listener hears onTicketConsumed with the lesson id first, then onDismissed from the
		// overridden dismiss, in that order.
		dismissListener.onTicketConsumed( this, lessonId );
		dismiss();
	}

	//========================================================
	//
	// プログレスの表示
	//
	//========================================================
	public void showProgressBar() {
		if( progressbarContainer != null ) {
			progressbarContainer.setVisibility( View.VISIBLE );
		}
	}

	//========================================================
	//
	// プログレスの非表示
	//
	//========================================================
	public void hideProgressBar() {
		if( progressbarContainer != null ) {
			progressbarContainer.setVisibility( View.GONE );
		}
	}


	//========================================================
	//
	// アイコン画像ロード
	//
	//========================================================
	public void loadIconImage( String finishImageUrl ) {
		// Needs the fragment attached, since getActivity supplies the application context used for
		// Picasso and the colour lookup.
		PrideNo prideNo = (PrideNo) getActivity().getApplicationContext();
		RequestCreator requestCreator = PicassoProvider.getInstance( prideNo ).load( finishImageUrl );
		// The circular transform uses the listening-icon background colour taken from resources.
		requestCreator.transform( new ColorCircleTransformation( ContextCompat.getColor( prideNo, R.color.bg_icon_listening ) ) );
		// iconImageView is assigned in onCreateDialog, so this must run after the dialog is built.
		requestCreator.into( iconImageView );
	}


	//========================================================
	//
	// ネットワークエラー
	//
	//========================================================
	public void showConsumeConfirmation() {
		// Shows the shared network-error prompt with two choices: the first retries consumption of
		// the same lesson through the presenter, the second closes this dialog through dismiss.
		DialogUtils.showNetworkErrorWithRetry( getContext(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which ) {
				ConsumeTicketDialog.this.presenter.retryConsumeTicket( lessonId );
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface dialog, int which ) {
				dismiss();
			}
		} );

	}


	//========================================================
	//
	// Dismiss
	//
	//========================================================
	@Override
	public void dismiss() {
		super.dismiss();
		// Runs after super.dismiss; the back key, the error prompt's cancel and onConsumeConfirmed
		// all reach the listener through here.
		dismissListener.onDismissed( this );
	}

	//========================================================
	//
	// onAttach
	//
	//========================================================
	@Override
	public void onAttach( Activity activity ) {
		super.onAttach( activity );

		//フィールド初期化
		lessonId = getArguments().getInt( ArgumentKeys.LESSON_ID );
		sequenceId = getArguments().getInt( ArgumentKeys.SEQUENCE_ID );
		availableTickets = getArguments().getInt( ArgumentKeys.AVAILABLE_TICKETS );
		// For example availableTickets 5 gives remainingTickets 4, and both values feed the
		// ticket-number text.
		remainingTickets = availableTickets - 1;

		//Presenter初期化
		if( presenter == null ) {
			PrideNo prideNo = (PrideNo) getActivity().getApplication();
			// The app component fills presenter; setDialog can only follow that.
			prideNo.getAppComponent().injectConsumeTicketDialog( this );
			presenter.setDialog( this );
		}

		//Listenerセット
		Fragment targetFragment = getTargetFragment();
		// The activity wins over the target fragment when both implement the listener; if neither
		// does, attaching fails with ClassCastException.
		if( activity instanceof ConsumeTicketDismissListener ) {
			dismissListener = (ConsumeTicketDismissListener) activity;
		} else if( targetFragment != null && targetFragment instanceof ConsumeTicketDismissListener ) {
			dismissListener = (ConsumeTicketDismissListener) targetFragment;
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
		Dialog dialog = super.onCreateDialog( savedInstanceState );
		// requestFeature has to precede setContentView, because the window rejects feature
		// requests once content is added.
		dialog.getWindow().requestFeature( Window.FEATURE_NO_TITLE );
		dialog.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		dialog.setContentView( R.layout.dialog_consume_ticket );
		dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		// Looked up after setContentView so the lookup sees the inflated layout.
		progressbarContainer = (RelativeLayout) dialog.findViewById( R.id.progressbar_container );

		//View initialize
		TextView ticketNumView = (TextView) dialog.findViewById( R.id.tickets_number_text_view );
		Button confirmButton = (Button) dialog.findViewById( R.id.confirm_button );
		Button cancelButton = (Button) dialog.findViewById( R.id.cancel_button );

		//TicketNum
		ticketNumView.setText( Html.fromHtml( getString( R.string.dailylesson_consume_ticket__number, availableTickets, remainingTickets ) ) );
		TextView explText = (TextView) dialog.findViewById( R.id.explanation_text_view );
		// The sequence id is used only for this explanation text.
		explText.setText( getString( R.string.dailylesson_consume_ticket__explanation, sequenceId ) );
		iconImageView = (ImageView) dialog.findViewById( R.id.icon_image_view );

		//Consume
		confirmButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// This handler does not close the dialog; consumption is left to the presenter,
				// which reports back through the public methods.
				ConsumeTicketDialog.this.presenter.consumeTicket( lessonId );
			}
		} );

		//Cancel
		cancelButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				ConsumeTicketDialog.this.presenter.closeDialog();
			}
		} );

		dialog.setOnKeyListener( new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event ) {
				// Acting on ACTION_UP only means one back press dismisses once rather than on both
				// down and up; other keys return false so the default handling still gets them.
				if( event.getAction() == KeyEvent.ACTION_UP ) {
					switch( keyCode ) {
						case KeyEvent.KEYCODE_BACK:
							dismiss();
							return true;
						default:
							break;
					}
				}
				return false;
			}
		} );

		// Listening starts once per built dialog, while onPause stops it and onResume calls
		// register; a pause and resume without a rebuild gets register but no second
		// startListening.
		presenter.startListening();
		return dialog;
	}

	//========================================================
	//
	// onPause
	//
	//========================================================
	@Override
	public void onPause() {
		super.onPause();
		presenter.stopListening();
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.register();
	}

	//====================
	// Interfaces
	//====================
	public interface ConsumeTicketDismissListener {
		void onTicketConsumed( ConsumeTicketDialog dialog, int lessonId );
		void onDismissed( ConsumeTicketDialog dialog );
	}
}
