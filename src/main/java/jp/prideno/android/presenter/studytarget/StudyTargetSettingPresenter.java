/*
 * Presenter for the study-target setting screen: it passes a chosen objective to StudyTargetSaver
 * and reacts to the save result delivered on the shared EventBus. start registers and builds the
 * time adapter, and subscribe and unsubscribe let the host pause delivery. The handlers close the
 * screen on success or show a dialog chosen by error kind.
 */
package jp.prideno.android.presenter.studytarget;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.presentation.fragment.studytarget.StudyTargetSettingFragment;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.StudyTargetSaver;

public class StudyTargetSettingPresenter {
    private StudyTargetSaver studyTargetStore;
    private Tracker analytics;

    private StudyTargetSettingFragment view;

    public StudyTargetSettingPresenter(final StudyTargetSaver studyTargetStore, final Tracker analytics) {
        this.studyTargetStore = studyTargetStore;
        this.analytics = analytics;
    }

    public void setView(final StudyTargetSettingFragment view) {
        this.view = view;
    }

    public void start() {
        EventBus b = SharedInstanceHolder.getInstance();
        if (!b.isRegistered(this)) {
            b.register(this);
        }
        view.setupTimeAdapter();
    }

    public void unsubscribe() {
        EventBus b = SharedInstanceHolder.getInstance();
        if (b.isRegistered(this)) {
            b.unregister(this);
        }
    }

    public void subscribe() {
        EventBus b = SharedInstanceHolder.getInstance();
        if (!b.isRegistered(this)) {
            b.register(this);
        }
    }

    public void onReset() {
    }

    /**
     * Does the same save as updateObjective plus an analytics event carrying the objective, so
     * only saves through this path are counted.
     */
    public void saveObjective(final double objective) {
        view.showProgressBar();
        studyTargetStore.applySpeed(objective);
        HashMap<String, Object> props = new HashMap<>();
        props.put("objective", objective);
        analytics.trackReproEvent("【完了】目標設定", props);
    }

    public void updateObjective(final double objective) {
        view.showProgressBar();
        studyTargetStore.applySpeed(objective);
    }

    /**
     * Only refreshes the displayed selection; nothing is saved until saveObjective or
     * updateObjective runs.
     */
    public void onObjectiveChanged(final double objective) {
        view.refreshSelectedTime(objective);
    }

    /**
     * Closing waits for this event, so the progress bar stays up until the save reports back.
     */
    public void onEventMainThread(StudyTargetSaver.SpeedSuccess r) {
        SharedInstanceHolder.getInstance().removeStickyEvent(r);
        view.hideProgressBar();
        view.requestClose();
    }

    /**
     * Network failures offer the save-confirm dialog; any other kind offers the close-confirm
     * dialog instead.
     */
    public void onEventMainThread(StudyTargetSaver.SpeedError e) {
        SharedInstanceHolder.getInstance().removeStickyEvent(e);
        view.hideProgressBar();
        if (e.errorKind == ErrorKind.Network) {
            view.showSaveConfirmDialog();
        } else {
            view.showCloseConfirmDialog();
        }
    }

}
