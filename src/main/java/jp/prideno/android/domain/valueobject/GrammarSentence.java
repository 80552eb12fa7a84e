/*
 * Mutable holder for a grammar sentence body and an importance flag. Value equality and hashing
 * use exactly those two fields, the same way as ExpressionSentence.
 */
package jp.prideno.android.domain.valueobject;

public class GrammarSentence {

    private String body;
    private boolean isImportant;

    public String getBody() {
        return body;
    }

    public boolean isImportant() {
        return isImportant;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setIsImportant(boolean isImportant) {
        this.isImportant = isImportant;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GrammarSentence)) return false;

        GrammarSentence that = (GrammarSentence) o;

        if (isImportant() != that.isImportant()) return false;
        // Two null bodies count as equal; a null body never equals a non-null one.
        return !(getBody() != null ? !getBody().equals(that.getBody()) : that.getBody() != null);

    }

    @Override
    public int hashCode() {
        // A null body contributes 0. For example, a null body with the flag set hashes to 31 * 0 +
        // 1 = 1.
        int result = getBody() != null ? getBody().hashCode() : 0;
        result = 31 * result + (isImportant() ? 1 : 0);
        return result;
    }
}
