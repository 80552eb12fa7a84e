/*
 * Keeps the chosen WantSkill in memory only. It starts as ListeningAndSpeaking until setWantSkill
 * replaces it.
 */
package jp.prideno.android.repository;

import jp.prideno.android.datasource.WantSkillStore;
import jp.prideno.android.domain.valueobject.WantSkill;

public class WantSkillHolderImpl implements WantSkillStore {
    private WantSkill wantSkill = WantSkill.ListeningAndSpeaking;

    @Override
    public WantSkill getWantSkill() {
        return wantSkill;
    }

    @Override
    public void setWantSkill(WantSkill wantSkill) {
        // Any value, including null, is stored as given.
        this.wantSkill = wantSkill;
    }
}
