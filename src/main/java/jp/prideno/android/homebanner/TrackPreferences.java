/*
 * Records one-way user milestones in the private track file: dialogs shown, screens visited,
 * features started or done, and a course selection. Each fixed key has an is-getter that defaults
 * to false and a setter that only writes true. A flag can therefore go from false to true, and
 * only clear() returns it to false. Besides the fixed keys, EventLogType identifiers become keys
 * in the same file through setEventLogTypeVisited and isEventLogTypeVisited. Each setter commits
 * on its own, so setting several flags costs one synchronous write apiece.
 */
package jp.prideno.android.homebanner;

import android.content.Context;
import android.content.SharedPreferences;

import jp.prideno.android.domain.valueobject.EventLogType;

/**
 * ユーザのアクティビティーを管理する
 */
public class TrackPreferences {

    private Context context;

    public TrackPreferences(Context context){
        this.context = context;
    }

    private SharedPreferences.Editor getEditor(){
        return getPreferences().edit();
    }
    private SharedPreferences getPreferences(){
        return context.getSharedPreferences("track", Context.MODE_PRIVATE);
    }

    /**
     * The stored key strings persist, not the constant names, and several strings differ from
     * their constant. Editing a string makes flags saved under the old one read as false again.
     */
    private static final String HAS_SELECTED_COURSE = "selected_course";
    private static final String HAS_START_CALCULATING_USER_ABILITY_DIALOG_SHOWN = "has_start_calculating_user_ability_dialog_shown";
    private static final String HAS_PRESENT_TICKETS_DIALOG_SHOWN = "has_present_tickets_dialog_shown";
    private static final String HAS_PROMOTED_INTEGRATE_STUDYPLUS = "has_promoted_integrate_studyplus";

    private static final String HAS_QUICK_WORD_QUIZ_STARTED = "quick_word_quiz_started";
    private static final String HAS_VISITED_CONVERSATION = "conversation_visited";
    private static final String HAS_VISITED_HOME_START_DAILY_LESSON = "home_start_dailylesson_visited";
    private static final String HAS_VISITED_HOME_LESSON_EXPLANATION = "home_lesson_explanation_visited";
    private static final String HAS_VISITED_HOME_LESSON_LIST = "home_lesson_list_visited";
    private static final String HAS_VISITED_LISTENING_PLUS = "listening_plus_visted";
    private static final String HAS_SELECTED_AUTOLISTENING_LESSON = "autolistening_selected_lesson";

    private static final String DONE_CHECK_MAIL_MAGAZINE = "done_check_mail_magazine";
    private static final String DONE_NARIKIRI_SPEAKING = "done_narikiri_speaking";
    private static final String DONE_LEVEL_CHECK = "done_level_check";

    public void clear(){
        // Removes every flag in the file, including keys written from EventLogType identifiers. It
        // does not remove the first-launch flag, which lives in a different file.
        SharedPreferences.Editor editor = getEditor();
        editor.clear();
        editor.commit();
    }

    public boolean isCourseSelected() {
        return getPreferences().getBoolean(HAS_SELECTED_COURSE, false);
    }

    /**
     * This getter pairs with setHasStartCalculatingUserAbilityDialogShown, whose name carries an
     * extra Has prefix that the other setters lack.
     */
    public boolean isStartCalculatingUserAbilityDialogShown() {
        return getPreferences().getBoolean(HAS_START_CALCULATING_USER_ABILITY_DIALOG_SHOWN, false);
    }

    public boolean isPresentTicketsDialogShown() {
        return getPreferences().getBoolean(HAS_PRESENT_TICKETS_DIALOG_SHOWN, false);
    }

    public boolean isPromotedIntegrateStudyplus() {
        return getPreferences().getBoolean(HAS_PROMOTED_INTEGRATE_STUDYPLUS, false);
    }

    public boolean isAutoListeningSelectedLesson() {
        return getPreferences().getBoolean(HAS_SELECTED_AUTOLISTENING_LESSON, false);
    }

    public boolean isConversationVisited() {
        return getPreferences().getBoolean(HAS_VISITED_CONVERSATION, false);
    }

    public boolean isHomeStartDailyLessonVisited() {
        return getPreferences().getBoolean(HAS_VISITED_HOME_START_DAILY_LESSON, false);
    }

    public boolean isHomeLessonExplanationVisited() {
        return getPreferences().getBoolean(HAS_VISITED_HOME_LESSON_EXPLANATION, false);
    }

    public boolean isHomeLessonListVisited() {
        return getPreferences().getBoolean(HAS_VISITED_HOME_LESSON_LIST, false);
    }
    public boolean isListeningPlusVisited() {
        return getPreferences().getBoolean(HAS_VISITED_LISTENING_PLUS, false);
    }
    public boolean isQuickWordQuizStarted() {
        return getPreferences().getBoolean(HAS_QUICK_WORD_QUIZ_STARTED, false);
    }

    /**
     * The setters take no argument and always store true; repeating a call just rewrites the same
     * value.
     */
    public void setCourseSelected() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(HAS_SELECTED_COURSE, true);
        editor.commit();
    }

    public void setHasStartCalculatingUserAbilityDialogShown() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(HAS_START_CALCULATING_USER_ABILITY_DIALOG_SHOWN, true);
        editor.commit();
    }

    public void setPresentTicketsDialogShown() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(HAS_PRESENT_TICKETS_DIALOG_SHOWN, true);
        editor.commit();
    }

    public void setPromotedIntegrateStudyplus() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(HAS_PROMOTED_INTEGRATE_STUDYPLUS, true);
        editor.commit();
    }

    /**
     * Only this boolean lives here. AutoListeningPlaylistPreferences keeps its course and lesson
     * ids in a separate file that this class's clear() does not touch.
     */
    public void setAutoListeningSelectedLesson() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(HAS_SELECTED_AUTOLISTENING_LESSON, true);
        editor.commit();
    }

    /**
     * Unlike the fixed-key setters, this one takes its key from the argument, so a null
     * eventLogType throws a NullPointerException before anything is written.
     */
    public void setEventLogTypeVisited(EventLogType eventLogType) {
        SharedPreferences.Editor editor = getEditor();
        // The identifier is used directly as the key, so an identifier equal to one of the fixed
        // key strings above would read and write that same flag.
        editor.putBoolean(eventLogType.getIdentifier(), true);
        editor.commit();
    }

    public void setConversationVisited() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(HAS_VISITED_CONVERSATION, true);
        editor.commit();
    }

    public void setHomeStartDailyLessonVisited() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(HAS_VISITED_HOME_START_DAILY_LESSON, true);
        editor.commit();
    }

    public void setHomeLessonExplanationVisited() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(HAS_VISITED_HOME_LESSON_EXPLANATION, true);
        editor.commit();
    }

    public void setHomeLessonListVisited() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(HAS_VISITED_HOME_LESSON_LIST, true);
        editor.commit();
    }

    public void setListeningPlusVisited() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(HAS_VISITED_LISTENING_PLUS, true);
        editor.commit();
    }
    public void setQuickWordQuizStarted() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(HAS_QUICK_WORD_QUIZ_STARTED, true);
        editor.commit();
    }

    /**
     * The done flags use their own key prefix but follow the same one-way, false-by-default
     * pattern as the visit flags.
     */
    public void setCheckMailMagazineDone() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(DONE_CHECK_MAIL_MAGAZINE, true);
        editor.commit();
    }

    public void setNarikiriSpeakingDone() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(DONE_NARIKIRI_SPEAKING, true);
        editor.commit();
    }

    public void setLevelCheckDone() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(DONE_LEVEL_CHECK, true);
        editor.commit();
    }

    public boolean isCheckMailMagazineDone() {
        return getPreferences().getBoolean(DONE_CHECK_MAIL_MAGAZINE, false);
    }

    public boolean isNarikiriSpeakingDone() {
        return getPreferences().getBoolean(DONE_NARIKIRI_SPEAKING, false);
    }

    public boolean isLevelCheckDone() {
        return getPreferences().getBoolean(DONE_LEVEL_CHECK, false);
    }

    public boolean isEventLogTypeVisited(EventLogType eventLogType) {
        // An EventLogType that was never marked visited, or was cleared by clear(), reads as
        // false.
        return getPreferences().getBoolean(eventLogType.getIdentifier(), false);
    }

}
