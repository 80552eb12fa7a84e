/*
 * Drives the listening quiz's opening screen. start() registers with SharedInstanceHolder and asks
 * SyncUseCase to sync, and the onEventMainThread handlers turn each posted sync outcome into view
 * updates. The start and skip clicks run the same three steps: show progress, disable start, and
 * cancel the sync. setView must be called before any handler or click method runs, because each
 * one dereferences the view without a null check.
 */
package jp.prideno.android.dailylesson.quiz.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.usecase.SyncUseCase;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.OpeningFragment;

public class ListeningOpeningPresenter {
  private OpeningFragment view;
  private SyncUseCase service;

  public ListeningOpeningPresenter(SyncUseCase service) {
    this.service = service;
  }

  // public methods
  public void showUserSettings() {
    view.showUserSettings();
  }

  public void onStartClicked() {
    view.showProgress();
    // Only the network-failure handler re-enables start. After a success the control stays
    // disabled.
    view.setStartEnabled(false);
    service.cancelSync();
  }

  public void onSkipClicked() {
    view.showProgress();
    view.setStartEnabled(false);
    service.cancelSync();
  }

  public void start() {
    // The check keeps repeated start() calls from registering twice. stop() unregisters without a
    // check.
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }

    service.startSync();
  }

  public void stop() {
    SharedInstanceHolder.getInstance().unregister(this);
  }

  public void subscribe() {
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }
  }

  public void setView(OpeningFragment view) {
    this.view = view;
  }

  public void onEventMainThread(SyncUseCase.SyncPayload p) {
    SharedInstanceHolder.getInstance().removeStickyEvent(p);
    view.setQuestionCount(p.code);
    view.setPointTexts(p.message, p.detail, p.link);
  }

  public void onEventMainThread(SyncUseCase.SyncUnknownFailure e) {
    SharedInstanceHolder.getInstance().removeStickyEvent(e);
    view.showSettingsDialog();
  }
  public void onEventMainThread(SyncUseCase.SyncSuccess e) {
    SharedInstanceHolder.getInstance().removeStickyEvent(e);
    view.hideProgress();
    view.onStartClicked();
  }
  public void onEventMainThread(SyncUseCase.SyncNetworkFailure e) {
    SharedInstanceHolder.getInstance().removeStickyEvent(e);
    view.hideProgress();
    view.setStartEnabled(true);

    // ErrorKind.Network leads to the permission dialog. Any other kind, including null, leads to
    // the settings dialog.
    if (e.errorKind == ErrorKind.Network) {
      view.showPermissionDialog();
    } else {
      view.showSettingsDialog();
    }
  }
}
