/*
 * Base for Listening Plus screens that can pause. It builds the pause dialog with a snapshot of
 * the current view and reports the dialog's second button to the host, which must implement
 * PausableNavigator.
 */
package jp.prideno.android.presentation.fragment.listeningplus;

import android.content.Context;

import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.presentation.dialog.listeningplus.ListeningPlusPauseDialog;
import jp.prideno.android.presentation.fragment.PausableFragment;

public abstract class ListeningPlusPausableFragment
    extends PausableFragment<ListeningPlusPauseDialog> {
  private PausableNavigator navigator;

  @Override protected ListeningPlusPauseDialog createPauseDialog() {
    // The snapshot is taken from getView() at the moment the dialog is created.
    return ListeningPlusPauseDialog.newInstance(this, captureViewBitmap(getView()));
  }

  @Override public void onSecondButtonClicked(PauseDialog dialog) {
    super.onSecondButtonClicked(dialog);
    // Runs after the base class has handled the click.
    navigator.onPauseDialogShown(this);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof PausableNavigator) {
      navigator = (PausableNavigator) context;
    } else {
      throw new ClassCastException("activity or fragment must implement ScreenTransition");
    }
  }

  public interface PausableNavigator {
    void onPauseDialogShown(PausableFragment pausableFragment);
  }
}
