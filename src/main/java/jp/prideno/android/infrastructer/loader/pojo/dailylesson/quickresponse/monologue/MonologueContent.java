/*
 * Holds one monologue training item: an id, a background image path, an optional commentary, a
 * single phrase and a list of words, using the monologue package's PhraseContent and WordContent.
 * Its equality and hashing follow the same field-by-field pattern as DialogueContent, but compare
 * one phrase instead of a list.
 */
package jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.monologue;

import java.util.List;

import jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.monologue.phrase.PhraseContent;
import jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.monologue.word.WordContent;

/**
 * 独話トレーニングのコンテンツ.
 */
public class MonologueContent {
    private final long id;
    private final String bgImagePath;
    private final String commentary;
    private final PhraseContent phrase;
    private final List<WordContent> words;

    /**
     * Takes an int id and widens it into the long field, so the high half is only ever 0 or all
     * ones. In hashCode, id 5 folds to 5, and id -1 folds to -1 ^ 0xFFFFFFFF = 0.
     */
    public MonologueContent(int id,
                            String bgImagePath,
                            String commentary,
                            PhraseContent phrase,
                            List<WordContent> words) {
        this.id = id;
        this.bgImagePath = bgImagePath;
        this.commentary = commentary;
        this.phrase = phrase;
        this.words = words;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MonologueContent)) return false;

        MonologueContent content = (MonologueContent) o;

        if (getId() != content.getId()) return false;
        // bgImagePath, phrase and words are dereferenced without null checks, so they must be
        // non-null; only commentary may be null.
        if (!getBgImagePath().equals(content.getBgImagePath())) return false;
        if (getCommentary() != null ? !getCommentary().equals(content.getCommentary()) : content.getCommentary() != null)
            return false;
        // The single phrase is compared with its own equals, unlike DialogueContent, which
        // compares a list of phrases.
        if (!getPhrase().equals(content.getPhrase())) return false;
        return getWords().equals(content.getWords());

    }

    public String getBgImagePath() {
        return bgImagePath;
    }

    public String getCommentary() {
        return commentary;
    }

    public long getId() {
        return id;
    }

    public PhraseContent getPhrase() {
        return phrase;
    }

    public List<WordContent> getWords() {
        return words;
    }

    @Override
    public int hashCode() {
        int result = (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + getBgImagePath().hashCode();
        result = 31 * result + (getCommentary() != null ? getCommentary().hashCode() : 0);
        // The phrase's hash enters at the same position it holds in equals, keeping both methods
        // over the same five fields.
        result = 31 * result + getPhrase().hashCode();
        result = 31 * result + getWords().hashCode();
        return result;
    }
}
