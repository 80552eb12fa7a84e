/*
 * Describes one line spoken in a dialogue: the speaker's name, the expression sentences that make
 * up the line, its Japanese text, whether it is a question, and the path of its voice audio.
 * Fields are fixed in the constructor, and the sentence list is kept as the reference passed in.
 * Dialogue's equals and hashCode rely on this class's versions through its phrase list.
 */
package jp.prideno.android.dailylesson.model.quickresponse.dialogue.phrase;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Phrase {

    private final String speakerName;

    /**
     * Compared with List.equals, so sentence order affects phrase equality.
     */
    private final List<ExpressionSentence> expressionSentences;

    private final String bodyJapanese;

    private final boolean isQuestion;

    /**
     * このPhraseを発音音声データのファイルパス。
     */
    private final String voiceSoundPath;

    public Phrase(final String speakerName,
                  final List<ExpressionSentence> expressionSentences,
                  final String bodyJapanese,
                  final boolean isQuestion,
                  final String voiceSoundPath) {

        this.speakerName = speakerName;
        this.expressionSentences = expressionSentences;
        this.bodyJapanese = bodyJapanese;
        this.isQuestion = isQuestion;
        this.voiceSoundPath = voiceSoundPath;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Phrase phrase = (Phrase) o;

        // The boolean is checked first, so a mismatch there returns before any string or list
        // comparison. The four reference fields are dereferenced without null checks, so each must
        // be non-null.
        if (isQuestion != phrase.isQuestion) return false;
        if (!speakerName.equals(phrase.speakerName)) return false;
        if (!expressionSentences.equals(phrase.expressionSentences)) return false;
        if (!bodyJapanese.equals(phrase.bodyJapanese)) return false;
        return voiceSoundPath.equals(phrase.voiceSoundPath);

    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    public List<ExpressionSentence> getExpressionSentences() {
        return expressionSentences;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public String getVoiceSoundPath() {
        return voiceSoundPath;
    }

    @Override
    public int hashCode() {
        int result = speakerName.hashCode();
        result = 31 * result + expressionSentences.hashCode();
        result = 31 * result + bodyJapanese.hashCode();
        result = 31 * result + (isQuestion ? 1 : 0);
        result = 31 * result + voiceSoundPath.hashCode();
        return result;
    }

    public boolean isQuestion() {
        return isQuestion;
    }
}
