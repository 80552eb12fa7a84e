/*
 * Drives the study-result screen: it loads the teacher rank and study progress, then walks the
 * user through a chain of follow-up dialogs before leaving for the home screen. start registers on
 * the shared EventBus and requests the rank, and results come back to the onEventMainThread
 * handlers on the main thread. Every dialog callback that does not leave the screen returns to
 * dispatchNext, which takes one step per call, guided by flags it reads and clears. pause
 * unregisters and frees the fanfare player, and resume re-registers and replays a deferred form
 * step.
 */
package jp.prideno.android.presenter.studytarget;

import android.media.MediaPlayer;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.valueobject.SoundVolume;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.presentation.dialog.GoFormDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;
import jp.prideno.android.presentation.dialog.StartCalculatingUserAbilityDialog;
import jp.prideno.android.presentation.dialog.StudyContinuousDaysDialog;
import jp.prideno.android.presentation.dialog.UpdateListeningPlusRecommendDialog;
import jp.prideno.android.presentation.fragment.studytarget.ResultStudyTargetFragment;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.AudioPlayerContract;
import jp.prideno.android.usecase.RecognitionSession;
import jp.prideno.android.usecase.SoundVolumeController;
import jp.prideno.android.usecase.StudyContinuousLoader;
import jp.prideno.android.usecase.TeacherRankLoader;

public class ResultStudyTargetPresenter {

    private TeacherRankLoader teacherStore;
    private RecognitionSession reviewPolicy;
    private AudioPlayerContract lessonFlow;
    private SoundVolumeController soundSettings;
    private StudyContinuousLoader lessonStart;
    private Tracker analytics;

    private ResultStudyTargetFragment view;

    /**
     * True until the first dispatchNext, which uses it to load the study streak before any dialog.
     */
    private boolean firstRun = true;
    /**
     * Set from the negation of result.flagE; dispatchNext shows the registration dialog once and
     * then clears it.
     */
    private boolean pendingLevelUp;
    /**
     * Set by the caller; makes dispatchNext show the update recommendation dialog once.
     */
    private boolean pendingReview;
    /**
     * Guards finishOnce so the home screen is opened at most once.
     */
    private boolean finished = false;
    private boolean reviewShown = false;
    /**
     * Set by deferGoForm and consumed by the next resume.
     */
    private boolean pendingGoForm = false;
    /**
     * The rank handler sends its analytics event only while this is false.
     */
    private boolean trackingEnabled = false;
    private long studyElapsedMillis;

    /**
     * Kept so releasePlayer can stop the fanfare from pause, stopSound, a new playFanfare or its
     * own completion.
     */
    private MediaPlayer player;

    public ResultStudyTargetPresenter(final TeacherRankLoader teacherStore, final RecognitionSession reviewPolicy,
                                      final AudioPlayerContract lessonFlow, final SoundVolumeController soundSettings,
                                      final StudyContinuousLoader lessonStart, final Tracker analytics) {
        this.teacherStore = teacherStore;
        this.reviewPolicy = reviewPolicy;
        this.lessonFlow = lessonFlow;
        this.soundSettings = soundSettings;
        this.lessonStart = lessonStart;
        this.analytics = analytics;
    }

    public void setPendingReview(final boolean pendingReview) {
        this.pendingReview = pendingReview;
    }

    public void setTracking(final boolean trackingEnabled, final long studyElapsedMillis) {
        this.trackingEnabled = trackingEnabled;
        this.studyElapsedMillis = studyElapsedMillis;
    }

    public void setView(final ResultStudyTargetFragment view) {
        this.view = view;
    }

    /**
     * setView must be called first, because view is used without a null check. The isRegistered
     * guard matters because EventBus rejects registering the same subscriber twice.
     */
    public void start() {
        EventBus b = SharedInstanceHolder.getInstance();
        if (!b.isRegistered(this)) {
            b.register(this);
        }
        view.showProgressBar();
        reviewPolicy.prepare();
        teacherStore.loadTeacherRank();
    }

    /**
     * The flag is cleared before dispatchNext so the deferred step runs only once.
     */
    public void resume() {
        EventBus b = SharedInstanceHolder.getInstance();
        if (!b.isRegistered(this)) {
            b.register(this);
        }
        if (pendingGoForm) {
            pendingGoForm = false;
            dispatchNext();
        }
    }

    public void pause() {
        EventBus b = SharedInstanceHolder.getInstance();
        if (b.isRegistered(this)) {
            b.unregister(this);
        }
        view.resetStudyTargetViews();
        releasePlayer();
    }

    /**
     * Repeats the rank request without touching registration or the RecognitionSession.
     */
    public void reload() {
        view.showProgressBar();
        teacherStore.loadTeacherRank();
    }

    public void next() {
        dispatchNext();
    }

    /**
     * Frees any earlier player first, so two fanfares never overlap. Mute maps to volume 0;
     * otherwise the voice volume goes to both channels, so 0.5 gives 0.5 left and right. On
     * completion the view is told the screen is done and the player is freed.
     */
    public void playFanfare() {
        releasePlayer();
        player = MediaPlayer.create(view.getContext(), R.raw.se_34_fanfare);
        SoundVolume volume = soundSettings.getVoiceVolume();
        float playbackRate = volume.isMute() ? 0f : volume.getVolume();
        player.setVolume(playbackRate, playbackRate);
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer player) {
                view.notifyScreenFinished();
                releasePlayer();
            }
        });
    }

    public void stopSound() {
        releasePlayer();
    }

    /**
     * The teacher image loads only when a teacher with an icon URL is present. When
     * trackingEnabled is false, the event carries the study time in whole seconds, truncated by
     * TimeUnit, so 90500 ms becomes 90.
     */
    public void onEventMainThread(TeacherRankLoader.TeacherRankResult result) {
        SharedInstanceHolder.getInstance().removeStickyEvent(result);
        view.hideProgressBar();
        Teacher teacher = result.teacher;
        if (teacher != null && teacher.getIconImageUrl() != null) {
            view.loadTeacherImage(teacher.getIconImageUrl());
        }
        setPendingLevelUp(!result.flagE);
        view.showStudyTargetProgress(result.elapsedSeconds, result.targetSeconds, result.rank, result.isAchieved);
        if (!trackingEnabled) {
            HashMap<String, Object> props = new HashMap<>();
            props.put("time", TimeUnit.MILLISECONDS.toSeconds(studyElapsedMillis));
            analytics.trackReproEvent("【画面】リスニングPlus学習状況", props);
        }
    }

    public void onEventMainThread(TeacherRankLoader.LoadError error) {
        SharedInstanceHolder.getInstance().removeStickyEvent(error);
        view.hideProgressBar();
        // Network errors get the leave-confirm dialog; every other kind gets the generic error
        // dialog.
        if (error.errorKind == ErrorKind.Network) {
            view.showLeaveConfirmDialog();
        } else {
            view.showUnknownErrorDialog();
        }
    }

    public void onEventMainThread(StudyContinuousLoader.StudyContinuousResult result) {
        SharedInstanceHolder.getInstance().removeStickyEvent(result);
        view.hideProgressBar();
        // The streak dialog appears only for the day's first study, and its dismissal returns
        // through onContinuousDaysDismissed; otherwise the chain continues at once.
        if (result.studyContinuous.isTodayFirstStudy()) {
            view.showStudyContinuousDaysDialog(result.studyContinuous);
        } else {
            dispatchNext();
        }
    }

    /**
     * A failed streak load is not shown to the user; the chain simply continues.
     */
    public void onEventMainThread(StudyContinuousLoader.StudyContinuousLoadError error) {
        SharedInstanceHolder.getInstance().removeStickyEvent(error);
        view.hideProgressBar();
        dispatchNext();
    }

    public void setPendingLevelUp(final boolean pending) {
        this.pendingLevelUp = pending;
    }

    public void onLeadRegistrationDismissed(final LeadRegistrationDialog dialog) {
        dispatchNext();
    }

    /**
     * Leaves the chain, so finishOnce is not reached from here.
     */
    public void onLeadRegistrationDone(final LeadRegistrationDialog dialog) {
        view.goToNextScreen();
    }

    public void onAbilityCalculationDismissed(final StartCalculatingUserAbilityDialog dialog) {
        dispatchNext();
    }

    /**
     * The first matching branch wins and each call makes one step; the next call comes from that
     * step's callback. Example: with firstRun false, pendingReview false, isPlaying true and
     * pendingLevelUp true, the call clears pendingLevelUp and shows the registration dialog. Its
     * dismissal calls again, and with isPlaying unchanged and the session complete, the review
     * dialog shows. The call after that goes home.
     */
    public void dispatchNext() {
        if (firstRun) {
            firstRun = false;
            lessonStart.load();
            view.showProgressBar();
        } else if (pendingReview) {
            pendingReview = false;
            view.showUpdateListeningPlusDialog();
        } else if (!lessonFlow.isPlaying()) {
            lessonFlow.stopPlayback();
            view.showStartCalculatingDialog();
        } else if (pendingLevelUp) {
            pendingLevelUp = false;
            view.showLoginRegistrationDialog();
        } else if (!reviewShown && reviewPolicy.isComplete()) {
            reviewShown = true;
            view.showPromoteReviewDialog();
        } else {
            finishOnce();
        }
    }

    public void onPromoteReviewConfirmed(final PromoteReviewDialog dialog) {
        dispatchNext();
    }

    /**
     * The dialog's rating, checked by isRetryLimitReached, decides between the Google Play form
     * and the inquiry form.
     */
    public void onPromoteReviewDone(final PromoteReviewDialog dialog) {
        if (reviewPolicy.isRetryLimitReached(dialog.getRating())) {
            view.showGooglePlayForm();
        } else {
            view.showInquiryForm();
        }
    }

    public void onPromoteReviewDismissed(final PromoteReviewDialog dialog) {
        dispatchNext();
    }

    public void onGoFormDismissed(final GoFormDialog dialog) {
        dispatchNext();
    }

    public void onRecommendAccepted(final UpdateListeningPlusRecommendDialog dialog) {
        view.goToTrainingScreen();
    }

    public void onRecommendDismissed(final UpdateListeningPlusRecommendDialog dialog) {
        dispatchNext();
    }

    public void onContinuousDaysDismissed(final StudyContinuousDaysDialog dialog) {
        dispatchNext();
    }

    /**
     * Only records the deferral; the chain picks up again in resume.
     */
    public void deferGoForm(final GoFormDialog dialog) {
        pendingGoForm = true;
    }

    private void finishOnce() {
        if (finished) return;
        finished = true;
        view.goToHomeScreen();
    }

    /**
     * Nulling the field makes repeated calls harmless.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

}
