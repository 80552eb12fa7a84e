/*
 * Records a view of the lead registration dialog with the tracker: the hosting fragment, the
 * dialog inside it, and a fixed screen name. setFragment and setDialog must both be called before
 * trackDialogView.
 */
package jp.prideno.android.presenter;

import androidx.fragment.app.Fragment;

import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;

public class LeadRegistrationPresenter {
  private Tracker tracker;
  private LeadRegistrationDialog dialog;
  private Fragment fragment;

  public LeadRegistrationPresenter(Tracker tracker) {
    this.tracker = tracker;
  }

  public void trackDialogView() {
    tracker.trackFragment(fragment);
    tracker.trackDialog(dialog, fragment);
    // The screen name is a fixed literal, passed unchanged to trackReproScreen.
    tracker.trackReproScreen("\u3010\u753b\u9762\u3011\u30d7\u30ec\u30df\u30a2\u30e0\u4f1a\u54e1\u767b\u9332_\u30c0\u30a4\u30a2\u30ed\u30b0");
  }

  public void setDialog(LeadRegistrationDialog dialog) {
    this.dialog = dialog;
  }

  public void setFragment(Fragment fragment) {
    this.fragment = fragment;
  }
}
