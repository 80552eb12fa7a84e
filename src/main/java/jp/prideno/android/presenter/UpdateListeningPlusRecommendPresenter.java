/*
 * Loads the teacher through the injected loader and shows the teacher icon in the listening-plus
 * recommendation dialog, with a progress indicator while the load runs. Results arrive as
 * event-bus callbacks. setDialog must be called before start, because start and both handlers use
 * the dialog.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.TeacherContract;
import jp.prideno.android.presentation.dialog.UpdateListeningPlusRecommendDialog;

public class UpdateListeningPlusRecommendPresenter {

  private TeacherContract iconLoader;
  private UpdateListeningPlusRecommendDialog dialog;

  public UpdateListeningPlusRecommendPresenter(TeacherContract iconLoader) {
    this.iconLoader = iconLoader;
  }

  public void start() {
    de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
    // The guard keeps a repeated start from registering twice, which the bus would reject with an
    // exception.
    if (!eventBus.isRegistered(UpdateListeningPlusRecommendPresenter.this)) {
      eventBus.register(UpdateListeningPlusRecommendPresenter.this);
    }

    this.dialog.showProgress();
    this.iconLoader.loadTeacher();
  }

  public void stop() {
    SharedInstanceHolder.getInstance().unregister(this);
  }

  public void setDialog(UpdateListeningPlusRecommendDialog dialog) {
    this.dialog = dialog;
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(TeacherContract.TeacherLoaded event) {
    // Removing the sticky copy keeps this result from reaching a later sticky registration again.
    SharedInstanceHolder.getInstance().removeStickyEvent(event);
    String iconImageUrl = event.teacher.getIconImageUrl();
    // A missing icon URL skips only the image load; progress is still hidden below.
    if (iconImageUrl != null) {
      dialog.loadIconImage(iconImageUrl);
    }
    dialog.hideProgress();
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(TeacherContract.TeacherLoadError event) {
    SharedInstanceHolder.getInstance().removeStickyEvent(event);
    dialog.hideProgress();
  }
}
