/*
 * Asks the user whether to go to a form and reports OK or Cancel to a listener. The GoFormKind
 * passed to newInstance chooses the message. The kind travels through the arguments and is read
 * back in onAttach, which also takes the listener from the host context first and the target
 * fragment second. Once started, the dialog ignores back presses and outside taps, so the user can
 * only close it with one of the two buttons.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.R;

public class GoFormDialog extends DialogFragment {

  /**
   * Each constant carries the string resource shown as the dialog message, and INQUIRY and
   * GOOGLE_PLAY differ only in that text.
   */
  public enum GoFormKind {
    INQUIRY(
        R.string.promote_review__go_inquiry_form
    ),
    GOOGLE_PLAY(R.string.promote_review__go_review_form);

    private int textResId;

    GoFormKind(int textResId) {
      this.textResId = textResId;
    }

    public int getTextResId() {
      return textResId;
    }
  }

  private GoFormListener listener;

  private GoFormKind formKind;

  public static GoFormDialog newInstance(Fragment targetFragment, GoFormKind formKind) {
    GoFormDialog dialog = new GoFormDialog();
    dialog.setTargetFragment(targetFragment, 0);
    Bundle bundle = new Bundle();
    bundle.putSerializable("key_form_kind", formKind);
    dialog.setArguments(bundle);
    return dialog;
  }

  /**
   * Lets a listener tell which form was offered, and is null until onAttach has read the
   * arguments.
   */
  public GoFormKind getFormKind() {
    return formKind;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Fails at attach when the dialog was not built through newInstance, because onCreateDialog
    // dereferences formKind.
    if (getArguments().get("key_form_kind") == null) {
      throw new IllegalStateException("The argument must have KEY_FORM_KIND");
    }

    formKind = (GoFormKind) getArguments().getSerializable("key_form_kind");

    Fragment targetFragment = getTargetFragment();

    // The hosting context wins over the target fragment when both implement GoFormListener, and
    // attach fails when neither does.
    if (context instanceof GoFormListener) {
      listener = (GoFormListener) context;
    } else if (targetFragment != null && targetFragment instanceof GoFormListener) {
      listener = (GoFormListener) targetFragment;
    } else {
      throw new ClassCastException("OnDismissListener must be implemented");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AlertDialog.Builder(getContext())
        .setTitle(R.string.promote_review__go_title)
        .setMessage(formKind.getTextResId())
        .setPositiveButton(R.string.promote_review__ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            listener.onPositiveClick(GoFormDialog.this);
          }
        })
        .setNegativeButton(R.string.promote_review__cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            listener.onNegativeClick(GoFormDialog.this);
          }
        })
        .create();
  }

  @Override
  public void onStart() {
    super.onStart();

    // Blocks back presses and outside taps from closing the dialog, so each close by the user goes
    // through a button callback.
    setCancelable(false);
  }

  public interface GoFormListener {

    void onPositiveClick(GoFormDialog dialog);

    void onNegativeClick(GoFormDialog dialog);
  }
}
