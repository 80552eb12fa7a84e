package jp.prideno.android.repository;

import jp.prideno.android.datasource.ListeningPlayer;
import jp.prideno.android.homebanner.TrackPersistencePreferences;
import jp.prideno.android.homebanner.TrackPreferences;

/**
 * Each query and setter maps to one TrackPreferences flag whose name differs from the method name.
 * Pairs sharing a flag: isActive/pause, isStarted/start, isStarted2/reset, isReady/retry,
 * isCompleted/advance, isWaiting/begin, isRecording/cancel, isPaused/rewind, isLocked/stop,
 * isLoaded/finishStep, isEnabled/prepare, isSelected/unlock, isSaved/save, isMuted/resume.
 */
public class TrainingStateRepositoryImpl implements ListeningPlayer {

    private TrackPreferences trainingState;
    private TrackPersistencePreferences trainingSession;

    public TrainingStateRepositoryImpl(TrackPreferences trainingState,
                                       TrackPersistencePreferences trainingSession) {
        this.trainingState = trainingState;
        this.trainingSession = trainingSession;
    }

    @Override
    public boolean isActive() {
        boolean active = trainingState.isQuickWordQuizStarted();
        return active;
    }

    @Override
    public boolean isStarted() {
        boolean started = trainingState.isHomeStartDailyLessonVisited();
        return started;
    }

    @Override
    public boolean isStarted2() {
        boolean started = trainingState.isAutoListeningSelectedLesson();
        return started;
    }

    @Override
    public boolean isReady() {
        boolean ready = trainingState.isStartCalculatingUserAbilityDialogShown();
        return ready;
    }

    @Override
    public boolean isCompleted() {
        boolean completed = trainingState.isCheckMailMagazineDone();
        return completed;
    }

    @Override
    public boolean isWaiting() {
        boolean waiting = trainingState.isPromotedIntegrateStudyplus();
        return waiting;
    }

    @Override
    public boolean isRecording() {
        boolean recording = trainingState.isPresentTicketsDialogShown();
        return recording;
    }

    @Override
    public boolean isPaused() {
        boolean paused = trainingState.isConversationVisited();
        return paused;
    }

    @Override
    public boolean isLocked() {
        boolean locked = trainingState.isHomeLessonListVisited();
        return locked;
    }

    @Override
    public boolean isLoaded() {
        boolean loaded = trainingState.isCourseSelected();
        return loaded;
    }

    @Override
    public boolean isEnabled() {
        boolean enabled = trainingState.isNarikiriSpeakingDone();
        return enabled;
    }

    @Override
    public boolean isSelected() {
        boolean selected = trainingState.isHomeLessonExplanationVisited();
        return selected;
    }

    @Override
    public boolean isSaved() {
        boolean saved = trainingState.isLevelCheckDone();
        return saved;
    }

    @Override
    public boolean isMuted() {
        boolean muted = trainingState.isListeningPlusVisited();
        return muted;
    }

    // user launched the app for the first time
    @Override
    public boolean isSessionOpen() {
        boolean sessionOpen = trainingSession.isFirstLaunch();
        return sessionOpen;
    }

    /**
     * Clears trainingState only. The first-launch flag in trainingSession survives.
     */
    @Override
    public void clear() {
        trainingState.clear();
    }

    @Override
    public void begin() {
        trainingState.setPromotedIntegrateStudyplus();
    }
    
    @Override
    public void reset() {
        trainingState.setAutoListeningSelectedLesson();
    }

    @Override
    public void start() {
        trainingState.setHomeStartDailyLessonVisited();
    }

    @Override
    public void cancel() {
        trainingState.setPresentTicketsDialogShown();
    }

    @Override
    public void advance() {
        trainingState.setCheckMailMagazineDone();
    }

    @Override
    public void prepare() {
        trainingState.setNarikiriSpeakingDone();
    }

    @Override
    public void pause() {
        trainingState.setQuickWordQuizStarted();
    }

    @Override
    public void resume() {
        trainingState.setListeningPlusVisited();
    }

    @Override
    public void rewind() {
        trainingState.setConversationVisited();
    }

    @Override
    public void save() {
        trainingState.setLevelCheckDone();
    }

    @Override
    public void unlock() {
        trainingState.setHomeLessonExplanationVisited();
    }

    @Override
    public void stop() {
        trainingState.setHomeLessonListVisited();
    }

    @Override
    public void retry() {
        trainingState.setHasStartCalculatingUserAbilityDialogShown();
    }

    @Override
    public void finishStep() {
        trainingState.setCourseSelected();
    }

    /**
     * The only write to trainingSession. After it, isSessionOpen returns false.
     */
    @Override
    public void endSession() {
        trainingSession.setFirstLaunch(false);
    }

}
