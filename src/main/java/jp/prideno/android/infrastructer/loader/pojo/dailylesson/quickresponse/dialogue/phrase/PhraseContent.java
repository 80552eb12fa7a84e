/*
 * Holds one line of a dialogue: a speaker name, a list of example sentences, Japanese text, a
 * question flag and a voice sound path, all fixed at construction. equals and hashCode use all
 * five fields. The sentence list is compared through ExpressionSentenceContent equality, so
 * DialogueContent can compare its phrase lists by value.
 */
package jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.dialogue.phrase;

import java.util.List;

/**
 * 会話のコンテンツ.
 */
public class PhraseContent {
    private final String speakerName;
    private final List<ExpressionSentenceContent> expressionSentences;
    private final String bodyJapanese;
    private final boolean isQuestion;
    private final String voiceSoundPath;

    public PhraseContent(String speakerName,
                         List<ExpressionSentenceContent> expressionSentences,
                         String bodyJapanese,
                         boolean isQuestion,
                         String voiceSoundPath) {
        this.speakerName = speakerName;
        this.expressionSentences = expressionSentences;
        this.bodyJapanese = bodyJapanese;
        this.isQuestion = isQuestion;
        this.voiceSoundPath = voiceSoundPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhraseContent)) return false;

        PhraseContent that = (PhraseContent) o;

        // The boolean comparison runs first, so differing flags return false before any string or
        // list comparison.
        if (isQuestion() != that.isQuestion()) return false;
        // None of the string or list fields is null-checked here: equals and hashCode dereference
        // all of them, so each object field must be non-null.
        if (!getSpeakerName().equals(that.getSpeakerName())) return false;
        if (!getExpressionSentences().equals(that.getExpressionSentences()))
            return false;
        if (!getBodyJapanese().equals(that.getBodyJapanese())) return false;
        return getVoiceSoundPath().equals(that.getVoiceSoundPath());

    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    public List<ExpressionSentenceContent> getExpressionSentences() {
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
        int result = getSpeakerName().hashCode();
        result = 31 * result + getExpressionSentences().hashCode();
        result = 31 * result + getBodyJapanese().hashCode();
        // The question flag adds 1 or 0 before the last multiplication by 31 for the voice path
        // term, so the same text with the flag flipped hashes differently.
        result = 31 * result + (isQuestion() ? 1 : 0);
        result = 31 * result + getVoiceSoundPath().hashCode();
        return result;
    }

    public boolean isQuestion() {
        return isQuestion;
    }
}
