/*
 * Holds one quick-response dialogue: an identifier, a background image path, optional commentary,
 * an ordered list of spoken phrases and a list of vocabulary words. All fields are set once in the
 * constructor and read through getters. The lists are kept as the references passed in, so later
 * changes to them show through this object. Equality and hashing combine the Identifier superclass
 * result with every field, in the same order in both methods.
 */
package jp.prideno.android.dailylesson.model.quickresponse.dialogue;

import java.util.List;

import jp.prideno.android.dailylesson.model.quickresponse.dialogue.phrase.Phrase;
import jp.prideno.android.dailylesson.model.quickresponse.dialogue.word.Word;
import jp.prideno.android.identity.Identifier;

@SuppressWarnings("WeakerAccess")
public class Dialogue extends Identifier<DialogueId> {

    private final List<Phrase> phrases;

    private final List<Word> words;

    private final String bgImagePath;

    private final String commentary;

    public Dialogue(final DialogueId id,
                    final String bgImagePath,
                    final String commentary,
                    final List<Phrase> phrases,
                    final List<Word> words) {

        super(id);
        this.bgImagePath = bgImagePath;
        this.commentary = commentary;
        this.phrases = phrases;
        this.words = words;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        final Dialogue dialogue = (Dialogue) o;

        if (!bgImagePath.equals(dialogue.bgImagePath)) return false;
        // Commentary is the only field here checked for null; bgImagePath, phrases and words are
        // dereferenced directly, so equals and hashCode need them non-null.
        if (commentary != null ? !commentary.equals(dialogue.commentary) : dialogue.commentary != null)
            return false;
        // List equality compares element by element, so the same phrases in another order make two
        // dialogues unequal.
        if (!phrases.equals(dialogue.phrases)) return false;
        if (!words.equals(dialogue.words)) return false;

        return true;
    }

    public String getBgImagePath() {
        return bgImagePath;
    }

    public String getCommentary() {
        return commentary;
    }

    public List<Phrase> getPhrases() {
        return phrases;
    }

    public List<Word> getWords() {
        return words;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + bgImagePath.hashCode();
        result = 31 * result + (commentary != null ? commentary.hashCode() : 0);
        result = 31 * result + phrases.hashCode();
        result = 31 * result + words.hashCode();
        return result;
    }
}
