/*
 * Two training categories, each bound to the string resource for its title when declared, and read
 * back with getTitleResId.
 */
package jp.prideno.android.domain.valueobject;

import jp.prideno.android.R;

public enum WeeklyReportTrainingScoreType {
    Dictation(R.string.weekly_report__dictation), SkillCheck(R.string.weekly_report__skill_check);


    private final int titleResId;


    WeeklyReportTrainingScoreType(int titleResId) {
        this.titleResId = titleResId;
    }


    public int getTitleResId() {
        return titleResId;
    }
}
