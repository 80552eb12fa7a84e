/*
 * Pairs a level number with the sections under it. Equality and hashing cover both, and the
 * section lists are compared element by element through List.equals.
 */
package jp.prideno.android.domain.entity;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so level starts at 0 and sections at null
 * until set.
 */
public class LiaisonTrainingLevel {

    private int level;
    private List<LiaisonTrainingSection> sections;

    public int getLevel() {
        return this.level;
    }

    public List<LiaisonTrainingSection> getSections() {
        return this.sections;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSections(List<LiaisonTrainingSection> sections) {
        this.sections = sections;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiaisonTrainingLevel)) return false;

        LiaisonTrainingLevel that = (LiaisonTrainingLevel) o;

        if (getLevel() != that.getLevel()) return false;
        return getSections() != null ? getSections().equals(that.getSections()) : that.getSections() == null;

    }

    @Override
    public int hashCode() {
        // With level 2 and a null section list, the hash is 2 × 31 + 0 = 62.
        int result = getLevel();
        result = 31 * result + (getSections() != null ? getSections().hashCode() : 0);
        return result;
    }
}
