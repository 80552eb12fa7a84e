/*
 * Immutable pair of a word and its Japanese text, compared on both strings, either of which may be
 * null.
 */
package jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.monologue.word;

public class WordContent {
    private final String body;

    private final String bodyJapanese;

    public WordContent(String body, String bodyJapanese) {
        this.body = body;
        this.bodyJapanese = bodyJapanese;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WordContent)) return false;

        WordContent other = (WordContent) obj;

        if (getBody() != null ? !getBody().equals(other.getBody()) : other.getBody() != null)
            return false;
        return getBodyJapanese() != null ? getBodyJapanese().equals(other.getBodyJapanese()) : other.getBodyJapanese() == null;
    }

    public String getBody() {
        return body;
    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, e.g. both null gives 31*0+0 = 0, which matches equals treating
        // two nulls as equal.
        int result = getBody() != null ? getBody().hashCode() : 0;
        result = 31 * result + (getBodyJapanese() != null ? getBodyJapanese().hashCode() : 0);
        return result;
    }
}
