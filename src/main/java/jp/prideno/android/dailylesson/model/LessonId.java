package jp.prideno.android.dailylesson.model;

/**
 * The id of a lesson, passed between the quick response screens and loaders.
 */
public class LessonId {

    private final long value;

    public LessonId(final long value) {
        this.value = value;
    }

    public Long getValue() {
        return value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return value == ((LessonId) o).value;
    }

    @Override
    public int hashCode() {
        return (int) (value ^ (value >>> 32));
    }
}
