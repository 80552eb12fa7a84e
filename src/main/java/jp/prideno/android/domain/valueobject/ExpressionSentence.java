/*
 * Mutable holder for a sentence body and an importance flag. Its equals and hashCode both come
 * from those two fields, so two instances with the same body and flag compare equal.
 */
package jp.prideno.android.domain.valueobject;

public class ExpressionSentence {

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
        if (!(o instanceof ExpressionSentence)) return false;

        ExpressionSentence that = (ExpressionSentence) o;

        if (isImportant() != that.isImportant()) return false;
        // Compares bodies in a null-safe way: two null bodies are equal, while a null body and a
        // non-null body differ.
        return !(getBody() != null ? !getBody().equals(that.getBody()) : that.getBody() != null);

    }

    @Override
    public int hashCode() {
        // Multiplies the body hash by 31 and adds 1 or 0 for the flag, so objects that are equal
        // get equal hashes. Changing a field after using the object as a hash key means it will
        // not be found again.
        int result = getBody() != null ? getBody().hashCode() : 0;
        result = 31 * result + (isImportant() ? 1 : 0);
        return result;
    }
}
