/*
 * Loads the teacher through the injected loader and shows the teacher icon in the user-ability
 * dialog, with a progress indicator while the load runs. Results arrive as event-bus callbacks.
 * setDialog must be called before start, because start and both handlers use the dialog.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.TeacherContract;
import jp.prideno.android.presentation.dialog.StartCalculatingUserAbilityDialog;

public class StartCalculatingUserAbilityPresenter {

  private TeacherContract iconLoader;
  private StartCalculatingUserAbilityDialog dialog;

  public StartCalculatingUserAbilityPresenter(TeacherContract iconLoader) {
    this.iconLoader = iconLoader;
  }

  public void start() {
    de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
    // The guard makes a repeated start harmless, since the bus throws when the same subscriber
    // registers twice.
    if (!eventBus.isRegistered(StartCalculatingUserAbilityPresenter.this)) {
      eventBus.register(StartCalculatingUserAbilityPresenter.this);
    }

    this.dialog.showProgress();
    this.iconLoader.loadTeacher();
  }

  public void stop() {
    SharedInstanceHolder.getInstance().unregister(this);
  }

  public void setDialog(StartCalculatingUserAbilityDialog dialog) {
    this.dialog = dialog;
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(TeacherContract.TeacherLoaded event) {
    // Clearing the sticky event stops the same teacher result from being replayed to a later
    // registration.
    SharedInstanceHolder.getInstance().removeStickyEvent(event);
    String iconImageUrl = event.teacher.getIconImageUrl();
    // Without a URL, no icon load is requested, but progress is still hidden.
    if (iconImageUrl != null) {
      dialog.loadIcon(iconImageUrl);
    }
    dialog.hideProgress();
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(TeacherContract.TeacherLoadError event) {
    SharedInstanceHolder.getInstance().removeStickyEvent(event);
    dialog.hideProgress();
  }
}
