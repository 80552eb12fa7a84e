/*
 * Lists the kinds of event log entries. Each entry pairs a numeric ID with a snake_case string
 * identifier and a flag. The flag says whether the event is counted locally, and callers read all
 * three values through the getters.
 */
package jp.prideno.android.domain.valueobject;

public enum  EventLogType {

    // ID         | 文字列            | ローカルで集計する
    StudyTargetSettingTutorial(101, "study_target_setting_tutorial", true),
    StudyTargetDetailTutorial(102, "study_target_detail_tutorial", true),
    HomeVisitedInThisWeek(201, "home_visited_in_this_week", false),
    StudyTargetAchievement(301, "study_target_achievement", false)
    ;

    private EventLogType(int id, String identifier, boolean shouldTrackLocally) {
        this.id = id;
        this.identifier = identifier;
        this.shouldTrackLocally = shouldTrackLocally;
    }

    private int id;
    private String identifier;
    private boolean shouldTrackLocally;

    public int getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Only the two tutorial entries return true; HomeVisitedInThisWeek and StudyTargetAchievement
     * return false.
     */
    public boolean shouldTrackLocally() {
        return shouldTrackLocally;
    }

}
