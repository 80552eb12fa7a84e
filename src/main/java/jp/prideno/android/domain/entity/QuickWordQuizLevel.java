/*
 * Pairs a level number with its list of QuickWordQuizSection. With no constructor the level starts
 * at 0 and the sections at null until the setters run. Equality uses the level and the section
 * list in order.
 */
package jp.prideno.android.domain.entity;

import java.util.List;

public class QuickWordQuizLevel {

    private int level;
    private List<QuickWordQuizSection> sections;

    public int getLevel() {
        return level;
    }

    public List<QuickWordQuizSection> getSections() {
        return sections;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSections(List<QuickWordQuizSection> sections) {
        this.sections = sections;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuickWordQuizLevel)) return false;

        QuickWordQuizLevel that = (QuickWordQuizLevel) o;

        if (getLevel() != that.getLevel()) return false;
        // The sections are compared with List.equals, so their order matters and two null lists
        // are equal.
        return getSections() != null ? getSections().equals(that.getSections()) : that.getSections() == null;
    }

    @Override
    public int hashCode() {
        int result = getLevel();
        result = 31 * result + (getSections() != null ? getSections().hashCode() : 0);
        return result;
    }
}
