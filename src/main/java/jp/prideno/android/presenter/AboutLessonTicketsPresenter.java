/*
 * Loads the teacher through the injected loader and shows the teacher icon in the lesson-tickets
 * dialog, with a progress indicator while the load runs. The result comes back as event-bus
 * callbacks. setDialog must be called before start, because start and both handlers use the
 * dialog.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.TeacherContract;
import jp.prideno.android.presentation.dialog.AboutLessonTicketsDialog;

public class AboutLessonTicketsPresenter {

  private AboutLessonTicketsDialog dialog;
  private TeacherContract iconLoader;

  public AboutLessonTicketsPresenter(TeacherContract iconLoader) {
    this.iconLoader = iconLoader;
  }

  public void start() {
    de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
    // The guard lets start run again without a second registration, which the greenrobot bus
    // refuses with an exception.
    if (!eventBus.isRegistered(AboutLessonTicketsPresenter.this)) {
      eventBus.register(AboutLessonTicketsPresenter.this);
    }

    this.dialog.showProgress();
    this.iconLoader.loadTeacher();
  }

  public void stop() {
    SharedInstanceHolder.getInstance().unregister(this);
  }

  public void setDialog(AboutLessonTicketsDialog dialog) {
    this.dialog = dialog;
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(TeacherContract.TeacherLoaded event) {
    // Removing the sticky copy keeps this result from being replayed to a later sticky
    // registration.
    SharedInstanceHolder.getInstance().removeStickyEvent(event);
    String iconImageUrl = event.teacher.getIconImageUrl();
    // With no icon URL, the dialog keeps whatever image it has, but progress is still hidden.
    if (iconImageUrl != null) {
      dialog.loadTeacherImage(iconImageUrl);
    }
    dialog.hideProgress();
  }

  @SuppressWarnings("unused") // used by event bus
  public void onEventMainThread(TeacherContract.TeacherLoadError event) {
    SharedInstanceHolder.getInstance().removeStickyEvent(event);
    dialog.hideProgress();
  }
}
