/*
 * Connects the review-promotion dialog to teacher loading and a recognition-session tracker.
 * onResume registers with the event bus, shows the dialog's progress indicator and asks for the
 * teacher. The TeacherLoaded or TeacherLoadError handler later removes the sticky event and hides
 * the progress; the teacher's icon is loaded only when its URL is present. The register and
 * unregister methods check isRegistered first, so repeated calls are harmless. setDialog must be
 * called before onResume and before any event arrives.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.RecognitionSession;
import jp.prideno.android.usecase.TeacherContract;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;

public class PromoteReviewPresenter {

    private TeacherContract promotion;

    private RecognitionSession tracker;

    private PromoteReviewDialog dialog;

    public PromoteReviewPresenter(TeacherContract promotion, RecognitionSession tracker) {
        this.promotion = promotion;
        this.tracker = tracker;
    }

    /**
     * Start, stop and reset only delegate to the tracker and do not touch the dialog.
     */
    public void startPromotion() {
        tracker.start();
    }

    public void stopPromotion() {
        tracker.stop();
    }

    public void resetPromotion() {
        tracker.reset();
    }

    public void onResume() {
        de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        dialog.showProgress();
        promotion.loadTeacher();
    }

    public void unregisterEventBus() {
        de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    public void registerEventBus() {
        de.greenrobot.event.EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void setDialog(PromoteReviewDialog view) {
        this.dialog = view;
    }

    /**
     * A null icon URL skips the image load, but the progress indicator is hidden in either case.
     */
    public void onEventMainThread(TeacherContract.TeacherLoaded event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        String url = event.teacher.getIconImageUrl();
        if (url != null) {
            dialog.loadTeacherImage(url);
        }
        dialog.hideProgress();
    }

    public void onEventMainThread(TeacherContract.TeacherLoadError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        dialog.hideProgress();
    }
}
