/*
 * Holds one example sentence and a flag marking it important, with value equality over both fields
 * so that lists of these compare element by element inside PhraseContent.
 */
package jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.dialogue.phrase;

/**
 * 会話表現例文のコンテンツ.
 */
public class ExpressionSentenceContent {
    private final String body;
    private final boolean isImportant;

    public ExpressionSentenceContent(String body, boolean isImportant) {
        this.body = body;
        this.isImportant = isImportant;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExpressionSentenceContent)) return false;

        ExpressionSentenceContent that = (ExpressionSentenceContent) o;

        if (isImportant() != that.isImportant()) return false;
        // A null body equals only another null body.
        return getBody() != null ? getBody().equals(that.getBody()) : that.getBody() == null;

    }

    public String getBody() {
        return body;
    }

    @Override
    public int hashCode() {
        int result = getBody() != null ? getBody().hashCode() : 0;
        // The flag adds 1 or 0 after the body hash is multiplied by 31, e.g. a null body with the
        // flag set hashes to 1.
        result = 31 * result + (isImportant() ? 1 : 0);
        return result;
    }

    public boolean isImportant() {
        return isImportant;
    }
}
