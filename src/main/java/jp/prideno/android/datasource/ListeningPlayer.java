/*
 * Declares a store of fifteen one-way progress flags, each read through an is method. Fourteen of
 * them are set through set methods that take no argument, so callers pick the flag by method,
 * never pass a value. isFirstLaunch pairs with clearFirstLaunch instead of a setter. In
 * AppComponent, listeningPlayer() creates one TrainingStateRepositoryImpl for this interface, and
 * many presenter graphs share it.
 */
package jp.prideno.android.datasource;

/**
 * The flags that record which steps, dialogs and screens the user has been through.
 */
public interface ListeningPlayer {
    boolean isQuickWordQuizStarted();

    boolean isHomeStartDailyLessonVisited();

    boolean isAutoListeningSelectedLesson();

    boolean isStartCalculatingUserAbilityDialogShown();

    boolean isCheckMailMagazineDone();

    boolean isPromotedIntegrateStudyplus();

    boolean isPresentTicketsDialogShown();

    boolean isConversationVisited();

    boolean isHomeLessonListVisited();

    boolean isCourseSelected();

    boolean isNarikiriSpeakingDone();

    boolean isHomeLessonExplanationVisited();

    boolean isLevelCheckDone();

    boolean isListeningPlusVisited();

    /**
     * The one query without a set method: clearFirstLaunch is its counterpart.
     */
    boolean isFirstLaunch();

    void clear();

    void setPromotedIntegrateStudyplus();

    void setAutoListeningSelectedLesson();

    void setHomeStartDailyLessonVisited();

    void setPresentTicketsDialogShown();

    void setCheckMailMagazineDone();

    void setNarikiriSpeakingDone();

    void setQuickWordQuizStarted();

    void setListeningPlusVisited();

    void setConversationVisited();

    void setLevelCheckDone();

    void setHomeLessonExplanationVisited();

    void setHomeLessonListVisited();

    void setStartCalculatingUserAbilityDialogShown();

    void setCourseSelected();

    void clearFirstLaunch();
}
