/*
 * One sentence of a dialogue phrase's expression, with a flag marking it as important; both values
 * are fixed at construction.
 */
package jp.prideno.android.dailylesson.model.quickresponse.dialogue.phrase;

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
        // The hash is body.hashCode() times 31, plus 1 when important: a body of "a" (hash 97)
        // gives 3007, or 3008 if important.
        int result = body.hashCode();
        result = 31 * result + (isImportant ? 1 : 0);
        return result;
    }

    public boolean isImportant() {
        return isImportant;
    }
}
