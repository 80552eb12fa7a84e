/*
 * Presentation model of one dialogue quiz, copying the id, background image path and commentary
 * from the domain model and wrapping each phrase and word in its own item. position is a cursor
 * over phrases: QuizSession sets it to 0 when the dialogue starts, nextPhrase advances it and
 * getCurrentPhrase reads it. getQuestionPhrase and getQuestionIndex locate the phrase flagged as
 * the question.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.observable.ObservableModel;
import jp.prideno.android.dailylesson.model.quickresponse.dialogue.Dialogue;
import jp.prideno.android.dailylesson.model.quickresponse.dialogue.DialogueId;
import jp.prideno.android.dailylesson.model.quickresponse.dialogue.phrase.Phrase;
import jp.prideno.android.dailylesson.model.quickresponse.dialogue.word.Word;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;

public class DialogueItem extends ObservableModel {
    private final DialogueId id;

    private final String bgImagePath;

    private final String commentary;

    private final List<PhraseItem> phrases;

    private final List<DialogueWordItem> words;

    /**
     * Index into phrases, valid from 0 to phrases.size() - 1; setPosition does not check it.
     */
    private int position = 0;

    public DialogueItem(Dialogue model) {
        this.id = model.getId();
        this.bgImagePath = model.getBgImagePath();
        this.commentary = model.getCommentary();
        this.phrases = new ArrayList<PhraseItem>();
        for (Phrase phrase : model.getPhrases()) {
            this.phrases.add(new PhraseItem(phrase));
        }
        this.words = new ArrayList<DialogueWordItem>();
        for (Word word : model.getWords()) {
            this.words.add(new DialogueWordItem(word));
        }

    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        DialogueItem dialogueItem = (DialogueItem) other;

        if (position != dialogueItem.position) return false;
        if (id != null ? !id.equals(dialogueItem.id) : dialogueItem.id != null) return false;
        // bgImagePath is dereferenced without a null check here and in hashCode, so both expect
        // the model to supply a non-null path.
        if (!bgImagePath.equals(dialogueItem.bgImagePath)) return false;
        if (commentary != null ? !commentary.equals(dialogueItem.commentary) : dialogueItem.commentary != null)
            return false;
        if (!phrases.equals(dialogueItem.phrases)) return false;
        return words.equals(dialogueItem.words);

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + bgImagePath.hashCode();
        result = 31 * result + (commentary != null ? commentary.hashCode() : 0);
        result = 31 * result + phrases.hashCode();
        result = 31 * result + words.hashCode();
        result = 31 * result + position;
        return result;
    }

    public String getBgImagePath() {
        return bgImagePath;
    }

    public String getCommentary() {
        return commentary;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Throws once position passes the last phrase; with 3 phrases, position 3 gives 3 > 2.
     */
    public PhraseItem getCurrentPhrase() {
        if (position > phrases.size() - 1)
            throw new RuntimeException("current speech position is strange value.");

        return phrases.get(position);
    }

    public DialogueId getId() {
        return id;
    }

    public List<PhraseItem> getPhrases() {
        return phrases;
    }

    public PhraseItem getQuestionPhrase() {
        // Returns the first phrase marked as question in list order, or null when none is marked.
        for (PhraseItem phrase : phrases) {
            if (phrase.isQuestion()) {
                return phrase;
            }
        }
        return null;
    }

    public int getQuestionIndex() {
        // With no question phrase the argument is null, and since the constructor adds no null
        // items the result is then -1.
        return phrases.indexOf(getQuestionPhrase());
    }

    public List<DialogueWordItem> getWords() {
        return words;
    }

    public boolean hasCommentary() {
        // TextUtils.isEmpty treats both null and an empty string as no commentary.
        return !TextUtils.isEmpty(commentary);
    }

    public boolean hasNextPhrase() {
        // With 3 phrases, position 1 gives 2 < 3, true; at position 2 it is false, so nextPhrase
        // must not be called again.
        return position + 1 < phrases.size();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public PhraseItem nextPhrase() {
        // Advances first and then reads, so a call past the end throws from getCurrentPhrase with
        // position already moved.
        position++;
        return getCurrentPhrase();
    }
}
