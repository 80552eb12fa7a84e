/*
 * Wraps one phrase sentence as its text and an important flag, read once from an
 * ExpressionSentence, with equality and hash over both fields and a null body allowed.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.phrase;

import jp.prideno.android.dailylesson.model.quickresponse.monologue.phrase.ExpressionSentence;

public class MonologueSentence {

    private final String body;
    private final boolean important;

    public MonologueSentence(final ExpressionSentence expressionSentence) {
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
        if (!(obj instanceof MonologueSentence)) return false;

        MonologueSentence other = (MonologueSentence)obj;
        // The flags must match first; the bodies then match when both are null or when they are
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
        // Example: body "a" marked important hashes to 97 * 31 + 1 = 3008, and the same body
        // unmarked hashes to 3007.
        result *= 31;
        return result + (this.isImportant() ? 1 : 0);
    }
}
