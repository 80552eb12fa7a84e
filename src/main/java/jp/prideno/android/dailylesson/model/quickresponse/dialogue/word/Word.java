/*
 * Pairs a vocabulary word with its Japanese text, both set once in the constructor.
 */
package jp.prideno.android.dailylesson.model.quickresponse.dialogue.word;

@SuppressWarnings("WeakerAccess")
public class Word {

    private final String body;

    private final String bodyJapanese;

    public Word(final String body, final String bodyJapanese) {
        this.body = body;
        this.bodyJapanese = bodyJapanese;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Word word = (Word) o;

        if (!body.equals(word.body)) return false;
        return bodyJapanese.equals(word.bodyJapanese);

    }

    public String getBody() {
        return body;
    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    @Override
    public int hashCode() {
        // Both strings feed equals and hashCode without null checks, so neither may be null; the
        // hash is body.hashCode() * 31 + bodyJapanese.hashCode().
        int result = body.hashCode();
        result = 31 * result + bodyJapanese.hashCode();
        return result;
    }
}
