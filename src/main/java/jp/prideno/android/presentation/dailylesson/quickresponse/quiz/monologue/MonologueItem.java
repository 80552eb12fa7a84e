/*
 * Builds the display model for one monologue quiz. It copies the id, background image path and
 * commentary from a Monologue, converts its phrase into a MonologuePhrase, and converts each word,
 * in order, into a MonologueWordItem. It extends ObservableModel, but all its fields are final and
 * set only in the constructor. Equality and hash cover every field, including the phrase, whose
 * own equality measures audio duration.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.dailylesson.model.quickresponse.monologue.Monologue;
import jp.prideno.android.dailylesson.model.quickresponse.monologue.MonologueId;
import jp.prideno.android.dailylesson.model.quickresponse.monologue.word.Word;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.phrase.MonologuePhrase;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.word.MonologueWordItem;
import jp.prideno.android.observable.ObservableModel;

public class MonologueItem extends ObservableModel {

    private final MonologueId id;
    private final String bgImagePath;
    private final String commentary;
    private final MonologuePhrase phrase;
    private final List<MonologueWordItem> words;

    public MonologueItem(final Monologue monologue) {
        this.id = monologue.getId();
        this.bgImagePath = monologue.getBgImagePath();
        this.commentary = monologue.getCommentary();
        this.phrase = new MonologuePhrase(monologue.getPhrase());
        final List<MonologueWordItem> tmpWords = new ArrayList<>();
        // Words keep their source order, which matters because list equality and list hashing are
        // order-sensitive.
        for (final Word word : monologue.getWords()) {
            tmpWords.add(new MonologueWordItem(word));
        }
        this.words = tmpWords;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires an exact class match, so subclass instances never compare equal to this class.
        if (obj == null || MonologueItem.class != obj.getClass()) return false;

        MonologueItem other = (MonologueItem)obj;
        // id and bgImagePath are dereferenced directly here and in hashCode, so both must be
        // non-null; commentary alone may be null.
        if (!this.id.equals(other.id)) return false;
        if (!this.bgImagePath.equals(other.bgImagePath)) return false;
        if (this.commentary != null) {
            if (!this.commentary.equals(other.commentary)) return false;
        } else {
            if (other.commentary != null) return false;
        }
        // MonologuePhrase.equals prepares the voice audio of both phrases to compare their
        // durations, so this step does media work.
        if (!this.phrase.equals(other.phrase)) return false;
        return this.words.equals(other.words);
    }

    public String getBgImagePath() {
        return bgImagePath;
    }

    public MonologueId getId() {
        return id;
    }

    public MonologuePhrase getPhrase() {
        return phrase;
    }

    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        result = (31 * result) + this.bgImagePath.hashCode();
        result *= 31;
        // A null commentary adds 0, which matches equals, where two null commentaries count as
        // equal.
        if (this.commentary != null) result += this.commentary.hashCode();
        result = (31 * result) + this.phrase.hashCode();
        return (31 * result) + this.words.hashCode();
    }

    public List<MonologueWordItem> getWords() {
        return words;
    }
}
