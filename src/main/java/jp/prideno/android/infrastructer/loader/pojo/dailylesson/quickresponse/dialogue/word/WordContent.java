/*
 * Holds one word with its Japanese rendering as a value type; equals and hashCode both cover the
 * two strings and accept null in either.
 */
package jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.dialogue.word;

/**
 * 単語
 */
public class WordContent {
    private final String body;
    private final String bodyJapanese;

    public WordContent(String body, String bodyJapanese) {
        this.body = body;
        this.bodyJapanese = bodyJapanese;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WordContent)) return false;

        WordContent that = (WordContent) o;

        // Two null bodies count as equal here, and the same holds for bodyJapanese on the next
        // line.
        if (getBody() != null ? !getBody().equals(that.getBody()) : that.getBody() != null)
            return false;
        return getBodyJapanese() != null ? getBodyJapanese().equals(that.getBodyJapanese()) : that.getBodyJapanese() == null;

    }

    public String getBody() {
        return body;
    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    @Override
    public int hashCode() {
        int result = getBody() != null ? getBody().hashCode() : 0;
        // A null field contributes 0, so new WordContent(null, null) hashes to 0.
        result = 31 * result + (getBodyJapanese() != null ? getBodyJapanese().hashCode() : 0);
        return result;
    }
}
