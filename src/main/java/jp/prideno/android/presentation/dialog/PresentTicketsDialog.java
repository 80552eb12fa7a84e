/*
 * Full-screen, title-less dialog that presents tickets with a teacher image and formatted ticket
 * info, and asks an injected presenter to send the tickets when built. The presenter is registered
 * while the dialog is resumed and unregistered on pause. Closing through the close button or the
 * back key notifies the listener before dismissing. That listener comes from the host context, or
 * else from the target fragment.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presenter.PresentTicketsPresenter;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

public class PresentTicketsDialog extends DialogFragment {

  public interface PresentTicketsListener {

    void onTicketsDismissed(PresentTicketsDialog dialog);
  }

  private ImageView teacherImageView;

  private PresentTicketsListener listener;

  PresentTicketsPresenter presenter;

  public static PresentTicketsDialog newInstance() {
    return new PresentTicketsDialog();
  }

  /**
   * Draws the image in a circle filled with the listening icon background color.
   */
  public void loadTeacherImage(String url) {
    PrideNo app = (PrideNo) getActivity().getApplication();
    PicassoProvider.getInstance(app)
        .load(url)
        .transform(new ColorCircleTransformation(
            ContextCompat.getColor(getContext(), R.color.bg_icon_listening)))
        .into(teacherImageView);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Injects and binds once, so a later attach keeps the existing presenter.
    if (presenter == null) {
      PrideNo app = (PrideNo) getActivity().getApplication();
      app.getAppComponent().injectPresentTicketsDialog(this);
      presenter.setDialog(this);
    }

    // The context wins over the target fragment; when neither implements the listener, it stays
    // null and closing just dismisses.
    if (context instanceof PresentTicketsListener) {
      listener = (PresentTicketsListener) context;
    } else if (getTargetFragment() != null
        && getTargetFragment() instanceof PresentTicketsListener){
      listener = (PresentTicketsListener) getTargetFragment();
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // requestFeature must run before setContentView, because the platform throws once content has
    // been added.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow()
        .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    dialog.setContentView(R.layout.dialog_present_tickets);
    // A transparent window background means only the layout draws anything behind the content.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

    teacherImageView = (ImageView) dialog.findViewById(R.id.teacher_image_view);

    TextView ticketInfoTextView = (TextView) dialog.findViewById(R.id.ticket_info_text_view);
    // The string is parsed as HTML so markup in it is rendered as styled text.
    ticketInfoTextView.setText(Html.fromHtml(getString(R.string.present_tickets__ticket_info)));

    dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        closeAndNotify();
      }
    });

    dialog.setOnKeyListener(new Dialog.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back key-up is treated like the close button so the listener is told in both cases,
        // while other keys fall through.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
          closeAndNotify();
          return true;
        } else {
          return false;
        }
      }
    });

    // Sends the tickets on every creation of the dialog, including when the fragment recreates it.
    presenter.sendTickets();

    return dialog;
  }

  @Override
  public void onPause() {
    presenter.unregister();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.register();
  }

  /**
   * Notifies first and then dismisses; a dismiss made any other way does not reach
   * onTicketsDismissed.
   */
  private void closeAndNotify() {
    if (listener != null) {
      listener.onTicketsDismissed(this);
    }
    dismiss();
  }
}
