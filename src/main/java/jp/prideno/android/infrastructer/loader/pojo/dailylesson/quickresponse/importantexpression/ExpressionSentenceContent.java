/*
 * Holds one example sentence of an important expression plus its importance flag. It has the same
 * fields and equality rules as the class of the same name in the dialogue phrase package, but it
 * is a separate type, so instances of the two never compare equal.
 */
package jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.importantexpression;

/**
 * @see jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.QuickResponseContent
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
        // The flag is compared first; the body comparison then treats null as equal only to null.
        return getBody() != null ? getBody().equals(that.getBody()) : that.getBody() == null;

    }

    public String getBody() {
        return body;
    }

    @Override
    public int hashCode() {
        int result = getBody() != null ? getBody().hashCode() : 0;
        // For example, body "a" (hash 97) with the flag set gives 97 * 31 + 1 = 3008.
        result = 31 * result + (isImportant() ? 1 : 0);
        return result;
    }

    public boolean isImportant() {
        return isImportant;
    }
}
