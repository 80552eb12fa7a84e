/*
 * Immutable holder of one lesson id, compared and hashed by that id alone.
 */
package jp.prideno.android.infrastructer.api.pojo.dailylesson.response;

public class LastLessonResponse {
    private final long lessonId;

    /**
     * The constructor takes an int and widens it, so only ids within the int range can be built
     * here, even though the getter returns long.
     */
    public LastLessonResponse(int lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * レッスンのIDを取得します。
     *
     * @return レッスンのID
     */
    public long getLessonId() {
        return lessonId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LastLessonResponse)) return false;

        LastLessonResponse that = (LastLessonResponse) o;

        return getLessonId() == that.getLessonId();

    }

    @Override
    public int hashCode() {
        return (int) (getLessonId() ^ (getLessonId() >>> 32));
    }
}
