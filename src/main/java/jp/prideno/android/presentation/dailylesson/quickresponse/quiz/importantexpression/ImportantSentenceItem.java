/*
 * Wraps one expression sentence as its text plus an important flag, both read once from an
 * ExpressionSentence; equality and hash cover both fields, with a null body allowed.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.quiz.importantexpression;

import jp.prideno.android.dailylesson.model.quickresponse.importantexpression.ExpressionSentence;

public class ImportantSentenceItem {

    private final String body;
    private final boolean important;

    public ImportantSentenceItem(final ExpressionSentence expressionSentence) {
        this.body = expressionSentence.getBody();
        this.important = expressionSentence.isImportant();
    }

    public String getBody() {
        return body;
    }

    public boolean isImportant() {
        return important;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ImportantSentenceItem)) return false;

        ImportantSentenceItem other = (ImportantSentenceItem)obj;
        // The flag is checked first; the bodies then match when both are null or when they are
        // equal.
        if (this.isImportant() != other.isImportant()) return false;
        if (this.getBody() != null) return getBody().equals(other.getBody());
        return other.getBody() == null;
    }

    @Override
    public int hashCode() {
        int result;
        if (this.getBody() == null) result = 0;
        else result = this.getBody().hashCode();
        // Example: a null body marked important hashes to 0 * 31 + 1 = 1, and the same body
        // unmarked hashes to 0.
        result *= 31;
        return result + (this.isImportant() ? 1 : 0);
    }
}
