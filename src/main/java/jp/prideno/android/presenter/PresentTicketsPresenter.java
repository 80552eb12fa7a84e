/*
 * Starts the ticket gift flow. sendTickets subscribes to the shared EventBus, asks TeacherContract
 * to load the teacher, and stops playback through PlaybackStatus. When the TeacherLoaded event
 * arrives, it is removed from the sticky store and the teacher's icon URL, if present, is passed
 * to the dialog.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.usecase.PlaybackStatus;
import jp.prideno.android.usecase.TeacherContract;
import jp.prideno.android.presentation.dialog.PresentTicketsDialog;

public class PresentTicketsPresenter {

  private TeacherContract teacherLoader;
  private PlaybackStatus teacherRepository;
  private PresentTicketsDialog dialog;

  public PresentTicketsPresenter(TeacherContract teacherLoader, PlaybackStatus teacherRepository) {
    this.teacherLoader = teacherLoader;
    this.teacherRepository = teacherRepository;
  }

  public void register() {
    de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
    // Guarded so that sendTickets, which calls register each time, can run more than once without
    // registering twice.
    if (!eventBus.isRegistered(this)) {
      eventBus.registerSticky(this);
    }
  }

  public void unregister() {
    SharedInstanceHolder.getInstance().unregister(this);
  }

  public void setDialog(PresentTicketsDialog dialog) {
    this.dialog = dialog;
  }

  public void onEventMainThread(TeacherContract.TeacherLoaded event) {
    SharedInstanceHolder.getInstance().removeStickyEvent(event);
    final Teacher teacher = event.teacher;
    // A teacher with no icon URL leaves the dialog's image untouched.
    if (teacher.getIconImageUrl() != null) {
      dialog.loadTeacherImage(teacher.getIconImageUrl());
    }
  }

  public void sendTickets() {
    register();
    teacherLoader.loadTeacher();
    teacherRepository.stopPlayback();
  }

}
