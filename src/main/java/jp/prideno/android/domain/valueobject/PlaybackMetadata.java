/*
 * Value object for the lesson now playing (lesson id, sequence id, title, current phrase index),
 * with value-based equals and hashCode, plus string keys for passing such values. The constructor
 * is private, so instances can only be created inside this class. equals and hashCode cover the
 * same four fields, which keeps equal objects hashing alike.
 */
package jp.prideno.android.domain.valueobject;

public class PlaybackMetadata {
    public static final String KEY_PLAYBACK_METATDATA_LESSON_ID = "KEY_PLAYBACK_METATDATA_LESSON_ID";
    public static final String KEY_PLAYBACK_METATDATA_LESSON_SEQUENCE_ID = "KEY_PLAYBACK_METATDATA_LESSON_SEQUENCE_ID";
    public static final String KEY_PLAYBACK_METATDATA_TITLE = "KEY_PLAYBACK_METATDATA_TITLE";
    public static final String KEY_PLAYBACK_METATDATA_CURRENT_PHRASE_INDEX = "KEY_PLAYBACK_METATDATA_CURRENT_PHRASE_INDEX";
    public static final String KEY_PLAYBACK_METATDATA_ELAPSED_TIME = "KEY_PLAYBACK_METATDATA_ELAPSED_TIME";

    private int lessonId;
    private long sequenceId;
    private String title;
    private int currentPhraseIndex;

    private PlaybackMetadata(int lessonId, long sequenceId, String title, int currentPhraseIndex) {
        this.lessonId = lessonId;
        this.sequenceId = sequenceId;
        this.title = title;
        this.currentPhraseIndex = currentPhraseIndex;
    }

    /**
     * Compares the three numeric fields first, then the title null-safely, so two null titles
     * count as equal; the instanceof check lets subclass instances compare equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlaybackMetadata)) return false;

        PlaybackMetadata that = (PlaybackMetadata) o;

        if (getLessonId() != that.getLessonId()) return false;
        if (getSequenceId() != that.getSequenceId()) return false;
        if (getCurrentPhraseIndex() != that.getCurrentPhraseIndex()) return false;
        return getTitle() != null ? getTitle().equals(that.getTitle()) : that.getTitle() == null;

    }

    public int getCurrentPhraseIndex() {
        return currentPhraseIndex;
    }

    public int getLessonId() {
        return lessonId;
    }

    public long getSequenceId() {
        return sequenceId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier combination; the long sequenceId is folded into an int by XOR-ing
        // its high and low halves, e.g. (1L << 32) | 5 gives 1 ^ 5 = 4.
        int result = getLessonId();
        result = 31 * result + (int) (getSequenceId() ^ (getSequenceId() >>> 32));
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + getCurrentPhraseIndex();
        return result;
    }

}
