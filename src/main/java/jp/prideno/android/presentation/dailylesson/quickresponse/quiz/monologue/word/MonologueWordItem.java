/*
 * Holds one monologue word and its Japanese text, both read from a Word at construction, as an
 * immutable value whose equality and hash cover both strings, with nulls allowed.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.word;

import jp.prideno.android.dailylesson.model.quickresponse.monologue.word.Word;

public class MonologueWordItem {

    private final String body;
    private final String bodyJapanese;

    /**
     * Reads both strings once; the item keeps no reference to the Word.
     */
    public MonologueWordItem(final Word word) {
        this.body = word.getBody();
        this.bodyJapanese = word.getBodyJapanese();
    }

    public String getBody() {
        return body;
    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    /**
     * Two items are equal when body and bodyJapanese each match, where two nulls count as a match
     * and a null against a non-null does not.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MonologueWordItem)) return false;

        MonologueWordItem other = (MonologueWordItem)obj;
        if (getBody() != null) {
            if (!getBody().equals(other.getBody())) return false;
        } else {
            if (other.getBody() != null) return false;
        }
        if (getBodyJapanese() != null) return getBodyJapanese().equals(other.getBodyJapanese());
        else {
            return other.getBodyJapanese() == null;
        }
    }

    @Override
    public int hashCode() {
        int result;
        if (getBody() != null) result = getBody().hashCode();
        else result = 0;
        // Example: body "go" with a null bodyJapanese hashes to "go".hashCode() * 31 + 0; both
        // null hash to 0.
        result *= 31;
        result += (getBodyJapanese() != null) ? getBodyJapanese().hashCode() : 0;
        return result;
    }
}
