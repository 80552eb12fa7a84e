/*
 * Holds a note body and its Japanese counterpart as two nullable strings, with value equality over
 * both.
 */
package jp.prideno.android.domain.entity;

/**
 * 単語の注釈のエンティティ。
 */
public class WordNote {
    private String body;
    private String bodyJapanese;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    public void setBodyJapanese(String bodyJapanese) {
        this.bodyJapanese = bodyJapanese;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WordNote)) return false;

        WordNote wordNote = (WordNote) o;

        // Both fields are compared null-safely, so two notes with null bodies and equal Japanese
        // text are equal; instanceof rejects null and other types.
        if (getBody() != null ? !getBody().equals(wordNote.getBody()) : wordNote.getBody() != null)
            return false;
        return !(getBodyJapanese() != null ? !getBodyJapanese().equals(wordNote.getBodyJapanese()) : wordNote.getBodyJapanese() != null);
    }

    @Override
    public int hashCode() {
        // The hash starts from the body and mixes in the Japanese text with the multiply-by-31
        // step, a null counting as 0.
        int result = getBody() != null ? getBody().hashCode() : 0;
        result = 31 * result + (getBodyJapanese() != null ? getBodyJapanese().hashCode() : 0);
        return result;
    }
}
