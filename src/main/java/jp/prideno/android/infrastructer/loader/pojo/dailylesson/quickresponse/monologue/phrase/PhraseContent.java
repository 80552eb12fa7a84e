/*
 * Immutable value that groups a list of expression sentences, a Japanese body and a voice sound
 * path, with equality over all three.
 */
package jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.monologue.phrase;

import java.util.List;

public class PhraseContent {

    private final List<ExpressionSentenceContent> expressionSentences;

    private final String bodyJapanese;

    private final String voiceSoundPath;

    public PhraseContent(List<ExpressionSentenceContent> expressionSentences, String bodyJapanese,String voiceSoundPath) {
        // The list is stored as passed, so list equality and hashing depend on
        // ExpressionSentenceContent's equals and hashCode.
        this.expressionSentences = expressionSentences;
        this.bodyJapanese = bodyJapanese;
        this.voiceSoundPath = voiceSoundPath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PhraseContent)) return false;

        PhraseContent other = (PhraseContent) obj;

        // All three fields must be non-null for equals and hashCode, because both call methods on
        // them without null checks; order does not matter here, since every field must match.
        if (!getExpression().equals(other.getExpression())) return false;
        if (!getBodyJapanese().equals(other.getBodyJapanese())) return false;
        return getVoiceSoundPath().equals(other.getVoiceSoundPath());
    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    public List<ExpressionSentenceContent> getExpression() {
        return expressionSentences;
    }

    public String getVoiceSoundPath() {
        return voiceSoundPath;
    }

    @Override
    public int hashCode() {
        int result = getExpression().hashCode();
        result = 31 * result + getBodyJapanese().hashCode();
        result = 31 * result + getVoiceSoundPath().hashCode();
        return result;
    }
}
