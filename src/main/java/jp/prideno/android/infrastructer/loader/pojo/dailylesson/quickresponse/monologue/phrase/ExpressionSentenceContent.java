/*
 * Immutable value holding a sentence body and an importance flag, compared on both fields, with a
 * null body allowed.
 */
package jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.monologue.phrase;

public class ExpressionSentenceContent {
    private final String body;
    private final boolean isImportant;

    public ExpressionSentenceContent(String body, boolean isImportant) {
        this.body = body;
        this.isImportant = isImportant;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ExpressionSentenceContent)) return false;

        ExpressionSentenceContent other = (ExpressionSentenceContent) obj;

        if (isImportant() != other.isImportant()) return false;
        // Two null bodies count as equal.
        return getBody() != null ? getBody().equals(other.getBody()) : other.getBody() == null;
    }

    public String getBody() {
        return body;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects hash alike, e.g. a null
        // body that is important gives 31*0+1 = 1.
        int result = getBody() != null ? getBody().hashCode() : 0;
        result = 31 * result + (isImportant() ? 1 : 0);
        return result;
    }

    public boolean isImportant() {
        return isImportant;
    }
}
