package jp.prideno.android.datasource;

import jp.prideno.android.domain.valueobject.WantSkill;

/**
 * Holds one WantSkill value, which is read and replaced as a whole.
 */
public interface WantSkillStore {
    WantSkill getWantSkill();

    void setWantSkill(WantSkill wantSkill);
}
