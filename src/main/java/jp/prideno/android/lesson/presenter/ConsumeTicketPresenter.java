/*
 * Drives a ticket-consuming dialog that is attached through setDialog, which must come before any
 * call that touches the dialog. consumeTicket and retryConsumeTicket show the progress bar and
 * pass the lesson id to the ticket service. The outcome arrives later as a ProgressDone or
 * ProgressFailure event on the shared EventBus, and that event hides the bar. startListening also
 * requests the teacher, so the icon can be set when TeacherLoaded arrives.
 */
package jp.prideno.android.lesson.presenter;

import de.greenrobot.event.EventBus;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.PlaybackProgressListener;
import jp.prideno.android.usecase.TeacherContract;
import jp.prideno.android.presentation.dialog.dailylesson.ConsumeTicketDialog;

public class ConsumeTicketPresenter {

    private PlaybackProgressListener ticketService;
    private TeacherContract sessionService;
    private ConsumeTicketDialog dialog;

    public ConsumeTicketPresenter(PlaybackProgressListener ticketService, TeacherContract sessionService) {
        this.ticketService = ticketService;
        this.sessionService = sessionService;
    }

    public void closeDialog() {
        dialog.dismiss();
    }

    public void consumeTicket(int lessonId) {
        dialog.showProgressBar();
        ticketService.onProgress(lessonId);
    }

    /**
     * The isRegistered guard is needed because EventBus rejects a second registration of the same
     * subscriber. Registering before loadTeacher means a result posted during or after that call
     * reaches this presenter.
     */
    public void startListening() {
        EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        sessionService.loadTeacher();
        // The bar is cleared as soon as the load is requested, whatever its outcome; TeacherLoaded
        // only sets the icon.
        dialog.hideProgressBar();
    }

    public void stopListening() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void register() {
        EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void retryConsumeTicket(int lessonId) {
        dialog.showProgressBar();
        ticketService.onProgress(lessonId);
    }

    public void setDialog(ConsumeTicketDialog dialog) {
        this.dialog = dialog;
    }

    public void onEventMainThread(TeacherContract.TeacherLoaded message) {
        String iconUrl = message.teacher.getIconImageUrl();
        // A null icon URL leaves the dialog's current image as it is.
        if (iconUrl != null) {
            dialog.loadIconImage(iconUrl);
        }
    }

    public void onEventMainThread(TeacherContract.TeacherLoadError message) {
    }

    public void onEventMainThread(PlaybackProgressListener.ProgressDone message) {
        // The sticky copy is cleared first, so a later sticky subscriber does not get this outcome
        // again.
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
        dialog.hideProgressBar();
        dialog.onConsumeConfirmed();
    }

    public void onEventMainThread(PlaybackProgressListener.ProgressFailure message) {
        SharedInstanceHolder.getInstance().removeStickyEvent(message);
        dialog.hideProgressBar();
        // On failure the confirmation prompt is shown again instead of the confirmed state.
        dialog.showConsumeConfirmation();
    }
}
