/*
 * Holds an immutable pair of a text and its Japanese counterpart for quick response. Two words are
 * equal only when both strings match exactly.
 */
package jp.prideno.android.dailylesson.model.quickresponse.monologue.word;

import androidx.annotation.NonNull;

/**
 * クイックレスポンスで使用するワード
 */
public class Word {

    @NonNull
    private final String body;
    @NonNull
    private final String bodyJapanese;

    public Word(@NonNull String body, @NonNull String bodyJapanese) {
        this.body = body;
        this.bodyJapanese = bodyJapanese;
    }

    @NonNull
    public String getBody() {
        return body;
    }

    @NonNull
    public String getBodyJapanese() {
        return bodyJapanese;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Word word = (Word) o;

        if (!body.equals(word.body)) return false;
        return bodyJapanese.equals(word.bodyJapanese);
    }

    @Override
    public int hashCode() {
        // The two string hashes are mixed with multiplier 31 in the order equals compares them, so
        // equal words always hash alike.
        int result = body.hashCode();
        result = 31 * result + bodyJapanese.hashCode();
        return result;
    }
}
