/*
 * One sentence of a monologue phrase with an importance flag, fixed at construction; it matches
 * the dialogue version but is a distinct type, so the two never compare equal.
 */
package jp.prideno.android.dailylesson.model.quickresponse.monologue.phrase;

@SuppressWarnings("WeakerAccess")
public class ExpressionSentence {

    private final String body;

    private final boolean isImportant;

    public ExpressionSentence(final String body,
                              final boolean isImportant) {

        this.body = body;
        this.isImportant = isImportant;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ExpressionSentence that = (ExpressionSentence) o;

        if (isImportant != that.isImportant) return false;
        return body.equals(that.body);
    }

    public String getBody() {
        return body;
    }

    @Override
    public int hashCode() {
        int result = body.hashCode();
        // For a body of "ab" (hash 3105) the result is 3105 * 31 = 96255, plus 1 if important.
        result = 31 * result + (isImportant ? 1 : 0);
        return result;
    }

    public boolean isImportant() {
        return isImportant;
    }
}
