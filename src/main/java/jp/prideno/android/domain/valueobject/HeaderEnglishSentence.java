/*
 * Mutable holder for an English header sentence body and an importance flag. Equality and hash
 * code use both fields, so instances that share a body but differ in importance are unequal.
 */
package jp.prideno.android.domain.valueobject;

public class HeaderEnglishSentence {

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
        if (!(o instanceof HeaderEnglishSentence)) return false;

        HeaderEnglishSentence that = (HeaderEnglishSentence) o;

        if (isImportant() != that.isImportant()) return false;
        // Compares bodies in a null-safe way after the flags have already matched.
        return !(getBody() != null ? !getBody().equals(that.getBody()) : that.getBody() != null);

    }

    @Override
    public int hashCode() {
        // Follows the same 31-multiplier scheme as equals, so the two stay consistent.
        int result = getBody() != null ? getBody().hashCode() : 0;
        result = 31 * result + (isImportant() ? 1 : 0);
        return result;
    }
}
