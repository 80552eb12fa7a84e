/*
 * Describes the single line of a monologue: its expression sentences, Japanese text and voice
 * audio path. It is the dialogue phrase without a speaker name or question flag, and Monologue's
 * equals and hashCode rely on this class's versions.
 */
package jp.prideno.android.dailylesson.model.quickresponse.monologue.phrase;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Phrase {

    private final List<ExpressionSentence> expressionSentences;

    private final String bodyJapanese;

    /**
     * このPhraseを発音音声データのファイルパス。
     */
    private final String voiceSoundPath;

    public Phrase(final List<ExpressionSentence> expressionSentences,
                  final String bodyJapanese,
                  final String voiceSoundPath) {

        this.expressionSentences = expressionSentences;
        this.bodyJapanese = bodyJapanese;
        this.voiceSoundPath = voiceSoundPath;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Phrase phrase = (Phrase) o;

        // Sentence lists compare in order, and none of the three fields is null-checked, so all
        // must be non-null.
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

    public String getVoiceSoundPath() {
        return voiceSoundPath;
    }

    @Override
    public int hashCode() {
        // The hash folds in the sentences, the Japanese text and the voice path in that order,
        // multiplying by 31 at each step.
        int result = expressionSentences.hashCode();
        result = 31 * result + bodyJapanese.hashCode();
        result = 31 * result + voiceSoundPath.hashCode();
        return result;
    }
}
