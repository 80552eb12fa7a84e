/*
 * Presents the app's one-time flags through the ListeningPlayer interface, sending every flag read
 * and write to TrackPreferences except the first-launch flag, which lives in
 * TrackPersistencePreferences. Each setter takes no value, so this class can only mark a flag, not
 * choose what it is set to; clear on TrackPreferences is the only reset offered. The first-launch
 * flag sits in the other store and is reached only by isFirstLaunch and clearFirstLaunch.
 */
package jp.prideno.android.repository;

import jp.prideno.android.datasource.ListeningPlayer;
import jp.prideno.android.homebanner.TrackPersistencePreferences;
import jp.prideno.android.homebanner.TrackPreferences;

/**
 * Each query and setter maps to the TrackPreferences flag of the same name.
 */
public class TrainingStateRepositoryImpl implements ListeningPlayer {

    /**
     * Backs every is and set pair below and is the only store that clear resets.
     */
    private TrackPreferences trainingState;
    /**
     * Separate from trainingState, so clear does not reach it; read by isFirstLaunch and written
     * by clearFirstLaunch.
     */
    private TrackPersistencePreferences trainingSession;

    public TrainingStateRepositoryImpl(TrackPreferences trainingState,
                                       TrackPersistencePreferences trainingSession) {
        this.trainingState = trainingState;
        this.trainingSession = trainingSession;
    }

    @Override
    public boolean isQuickWordQuizStarted() {
        // Each query reads straight from the preferences on every call; nothing is cached in this
        // class.
        return trainingState.isQuickWordQuizStarted();
    }

    @Override
    public boolean isHomeStartDailyLessonVisited() {
        return trainingState.isHomeStartDailyLessonVisited();
    }

    @Override
    public boolean isAutoListeningSelectedLesson() {
        return trainingState.isAutoListeningSelectedLesson();
    }

    @Override
    public boolean isStartCalculatingUserAbilityDialogShown() {
        return trainingState.isStartCalculatingUserAbilityDialogShown();
    }

    @Override
    public boolean isCheckMailMagazineDone() {
        return trainingState.isCheckMailMagazineDone();
    }

    @Override
    public boolean isPromotedIntegrateStudyplus() {
        return trainingState.isPromotedIntegrateStudyplus();
    }

    @Override
    public boolean isPresentTicketsDialogShown() {
        return trainingState.isPresentTicketsDialogShown();
    }

    @Override
    public boolean isConversationVisited() {
        return trainingState.isConversationVisited();
    }

    @Override
    public boolean isHomeLessonListVisited() {
        return trainingState.isHomeLessonListVisited();
    }

    @Override
    public boolean isCourseSelected() {
        return trainingState.isCourseSelected();
    }

    @Override
    public boolean isNarikiriSpeakingDone() {
        return trainingState.isNarikiriSpeakingDone();
    }

    @Override
    public boolean isHomeLessonExplanationVisited() {
        return trainingState.isHomeLessonExplanationVisited();
    }

    @Override
    public boolean isLevelCheckDone() {
        return trainingState.isLevelCheckDone();
    }

    @Override
    public boolean isListeningPlusVisited() {
        return trainingState.isListeningPlusVisited();
    }

    // user launched the app for the first time
    @Override
    public boolean isFirstLaunch() {
        // Reads the persistence store rather than trainingState, so its value is kept through
        // clear.
        return trainingSession.isFirstLaunch();
    }

    @Override
    public void clear() {
        // Resets trainingState only; the first-launch flag is left as it was.
        trainingState.clear();
    }

    @Override
    public void setPromotedIntegrateStudyplus() {
        // Setters write through at once and return nothing, so the caller gets no sign of whether
        // the flag was already set.
        trainingState.setPromotedIntegrateStudyplus();
    }
    
    @Override
    public void setAutoListeningSelectedLesson() {
        trainingState.setAutoListeningSelectedLesson();
    }

    @Override
    public void setHomeStartDailyLessonVisited() {
        trainingState.setHomeStartDailyLessonVisited();
    }

    @Override
    public void setPresentTicketsDialogShown() {
        trainingState.setPresentTicketsDialogShown();
    }

    @Override
    public void setCheckMailMagazineDone() {
        trainingState.setCheckMailMagazineDone();
    }

    @Override
    public void setNarikiriSpeakingDone() {
        trainingState.setNarikiriSpeakingDone();
    }

    @Override
    public void setQuickWordQuizStarted() {
        trainingState.setQuickWordQuizStarted();
    }

    @Override
    public void setListeningPlusVisited() {
        trainingState.setListeningPlusVisited();
    }

    @Override
    public void setConversationVisited() {
        trainingState.setConversationVisited();
    }

    @Override
    public void setLevelCheckDone() {
        trainingState.setLevelCheckDone();
    }

    @Override
    public void setHomeLessonExplanationVisited() {
        trainingState.setHomeLessonExplanationVisited();
    }

    @Override
    public void setHomeLessonListVisited() {
        trainingState.setHomeLessonListVisited();
    }

    @Override
    public void setStartCalculatingUserAbilityDialogShown() {
        // The one method here whose target name differs from its own: it calls
        // setHasStartCalculatingUserAbilityDialogShown.
        trainingState.setHasStartCalculatingUserAbilityDialogShown();
    }

    @Override
    public void setCourseSelected() {
        trainingState.setCourseSelected();
    }

    /**
     * The only write to trainingSession. After it, isFirstLaunch returns false.
     */
    @Override
    public void clearFirstLaunch() {
        // Passes false explicitly, unlike the trainingState setters, which take no value.
        trainingSession.setFirstLaunch(false);
    }

}
