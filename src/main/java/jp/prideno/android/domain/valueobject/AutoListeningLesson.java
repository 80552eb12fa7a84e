/*
 * Pairs a Lesson with a mutable flag saying whether it is in the playlist, and gives both parts
 * value equality, so the same lesson with a different flag is a different value.
 */
package jp.prideno.android.domain.valueobject;

import jp.prideno.android.domain.entity.Lesson;

public class AutoListeningLesson {

    private Lesson mLesson;
    private boolean mIsInPlaylist;

    public AutoListeningLesson(Lesson lesson, boolean isInPlaylist) {
        mLesson = lesson;
        mIsInPlaylist = isInPlaylist;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AutoListeningLesson)) return false;

        AutoListeningLesson that = (AutoListeningLesson) o;

        if (isInPlaylist() != that.isInPlaylist()) return false;
        // A null lesson equals only another null lesson; otherwise the lesson's own equals
        // decides.
        return getLesson() != null ? getLesson().equals(that.getLesson()) : that.getLesson() == null;

    }

    public Lesson getLesson() {
        return mLesson;
    }

    /**
     * Any rank other than None counts as studied; unlike equals and hashCode, this needs a
     * non-null lesson.
     */
    public boolean hasStudied() {
        return mLesson.getRank() != Rank.None;
    }

    @Override
    public int hashCode() {
        int result = getLesson() != null ? getLesson().hashCode() : 0;
        result = 31 * result + (isInPlaylist() ? 1 : 0);
        return result;
    }

    public boolean isInPlaylist() {
        return mIsInPlaylist;
    }

    public void setInPlaylist(boolean isInPlaylist) {
        mIsInPlaylist = isInPlaylist;
    }

    public void setLesson(Lesson lesson) {
        mLesson = lesson;
    }
}
