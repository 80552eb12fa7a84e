/*
 * Holds one quick-response monologue: an identifier, optional commentary, a single phrase, a list
 * of vocabulary words and a background image path. Unlike Dialogue it has one phrase instead of a
 * list, and its constructor takes commentary before the phrase and the image path last. Equality
 * and hashing combine the Identifier superclass result with every field.
 */
package jp.prideno.android.dailylesson.model.quickresponse.monologue;

import java.util.List;

import jp.prideno.android.dailylesson.model.quickresponse.monologue.phrase.Phrase;
import jp.prideno.android.dailylesson.model.quickresponse.monologue.word.Word;
import jp.prideno.android.identity.Identifier;

@SuppressWarnings("WeakerAccess")
public class Monologue extends Identifier<MonologueId> {

    private final Phrase phrase;

    private final List<Word> words;

    private final String bgImagePath;

    private final String commentary;

    /**
     * The argument order differs from Dialogue's constructor. Swapping the two String arguments,
     * commentary and bgImagePath, still compiles but stores each in the other's field.
     */
    public Monologue(final MonologueId id,
                     final String commentary,
                     final Phrase phrase,
                     final List<Word> words,
                     final String bgImagePath) {

        super(id);
        this.bgImagePath = bgImagePath;
        this.commentary = commentary;
        this.phrase = phrase;
        this.words = words;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        final Monologue monologue = (Monologue) o;

        if (!bgImagePath.equals(monologue.bgImagePath)) return false;
        // Only commentary may be null; bgImagePath, phrase and words are dereferenced directly.
        if (commentary != null ? !commentary.equals(monologue.commentary) : monologue.commentary != null)
            return false;
        if (!phrase.equals(monologue.phrase)) return false;
        return words.equals(monologue.words);

    }

    public String getBgImagePath() {
        return bgImagePath;
    }

    public String getCommentary() {
        return commentary;
    }

    public Phrase getPhrase() {
        return phrase;
    }

    public List<Word> getWords() {
        return words;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + bgImagePath.hashCode();
        result = 31 * result + (commentary != null ? commentary.hashCode() : 0);
        result = 31 * result + phrase.hashCode();
        result = 31 * result + words.hashCode();
        return result;
    }
}
