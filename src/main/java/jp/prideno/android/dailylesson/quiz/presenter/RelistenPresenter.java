/*
 * Backs the relisten dialog. start() registers for events and asks TeacherInfoLoader to load
 * teachers, and the TeacherInfo handler fills the dialog with the teacher image and texts. The two
 * click handlers only tell the dialog which way to finish. setDialog must be called before start
 * or any click, since none of them checks for null.
 */
package jp.prideno.android.dailylesson.quiz.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.usecase.TeacherInfoLoader;
import jp.prideno.android.presentation.dialog.dailylesson.quiz.RelistenDialog;

public class RelistenPresenter {
  private RelistenDialog dialog;
  private TeacherInfoLoader service;

  public RelistenPresenter(TeacherInfoLoader service) {
    this.service = service;
  }

  public void onRelistenClick() {
    dialog.finishWithRelisten();
  }

  public void onStartQuizClick() {
    dialog.finishWithStartQuiz();
  }

  public void start() {
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }
    service.loadTeachers();
  }

  public void unsubscribe() {
    if (SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().unregister(this);
    }
  }

  public void subscribe() {
    if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
      SharedInstanceHolder.getInstance().register(this);
    }
  }

  public void setDialog(RelistenDialog dialog) {
    this.dialog = dialog;
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(TeacherInfoLoader.TeacherInfo p) {
    SharedInstanceHolder.getInstance().removeStickyEvent(p);

    Teacher teacher = p.teacher;
    // The image is loaded only when both the teacher and its icon URL are present. The point texts
    // are always set, from the payload's own fields.
    if (teacher != null && teacher.getIconImageUrl() != null) {
      dialog.loadTeacherImage(teacher.getIconImageUrl());
    }
    dialog.setPointTexts(p.name, p.imageUrl, p.description);
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(TeacherInfoLoader.TeacherLoadFailure e) {
    // A failure is only cleared from the holder, and the dialog keeps what it already shows.
    SharedInstanceHolder.getInstance().removeStickyEvent(e);
  }
}
