/*
 * Holds one dialogue lesson as an id, a background image path, an optional commentary, and lists
 * of phrases and words, all fixed at construction. equals and hashCode cover all five fields. The
 * lists are compared element by element through PhraseContent and WordContent equality, so two
 * dialogues built from the same data compare equal.
 */
package jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.dialogue;

import java.util.List;

import jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.dialogue.phrase.PhraseContent;
import jp.prideno.android.infrastructer.loader.pojo.dailylesson.quickresponse.dialogue.word.WordContent;

/**
 * Quick Response系トレーニングで使われる会話レッスンのコンテンツ.
 */
public class DialogueContent {
    private final long id;
    private final String bgImagePath;
    private final String commentary; // 解説コンテンツ
    private final List<PhraseContent> phrases;
    private final List<WordContent> words;

    public DialogueContent(long id,
                           String bgImagePath,
                           String commentary,
                           List<PhraseContent> phrases,
                           List<WordContent> words) {
        this.id = id;
        this.bgImagePath = bgImagePath;
        this.commentary = commentary;
        this.phrases = phrases;
        this.words = words;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof DialogueContent)) return false;

        DialogueContent content = (DialogueContent) o;

        if (getId() != content.getId()) return false;
        // bgImagePath, phrases and words are dereferenced without null checks, so equals needs
        // them non-null on this object; only commentary is treated as optional.
        if (!getBgImagePath().equals(content.getBgImagePath())) return false;
        if (getCommentary() != null ? !getCommentary().equals(content.getCommentary()) : content.getCommentary() != null)
            return false;
        if (!getPhrases().equals(content.getPhrases())) return false;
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

    public List<PhraseContent> getPhrases() {
        return phrases;
    }

    public List<WordContent> getWords() {
        return words;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, e.g. id 1 gives 1,
        // and id 2^32 also gives 1.
        int result = (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + getBgImagePath().hashCode();
        // A null commentary contributes 0, which matches equals treating two null commentaries as
        // equal.
        result = 31 * result + (getCommentary() != null ? getCommentary().hashCode() : 0);
        result = 31 * result + getPhrases().hashCode();
        result = 31 * result + getWords().hashCode();
        return result;
    }
}
