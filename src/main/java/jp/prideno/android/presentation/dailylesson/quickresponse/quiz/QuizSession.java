/*
 * Steps through the quizzes of one quick-response lesson, built from either its monologues or its
 * dialogues but never both, plus its important expressions and commentary. position indexes the
 * current quiz; restart and nextQuiz move it, notify a change, then call startMonologue or
 * startDialogue, which notify again and return the current item. Callers check hasNext before
 * nextQuiz, since moving past the last quiz makes the getters throw.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.quiz;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.observable.ObservableModel;
import jp.prideno.android.dailylesson.model.quickresponse.QuickResponse;
import jp.prideno.android.dailylesson.model.quickresponse.dialogue.Dialogue;
import jp.prideno.android.dailylesson.model.quickresponse.importantexpression.ImportantExpression;
import jp.prideno.android.dailylesson.model.quickresponse.monologue.Monologue;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.importantexpression.ImportantExpressionItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.MonologueItem;

public class QuizSession extends ObservableModel {
    private List<DialogueItem> dialogues;

    private List<MonologueItem> monologues;

    private List<ImportantExpressionItem> importantExpressions;

    private String commentary;

    /**
     * Index into whichever of monologues or dialogues is non-null; starts at 0 and is moved only
     * by restart and nextQuiz.
     */
    private int position = 0;

    public QuizSession(QuickResponse source) {
        this.commentary = source.getCommentary();

        this.importantExpressions = new ArrayList<ImportantExpressionItem>();
        for (ImportantExpression impExp : source.getImportantExpressions()) {
            this.importantExpressions.add(new ImportantExpressionItem(impExp));
        }

        // Exactly one list is built and the other left null; that null is what getCurrentDialogue
        // and getCurrentMonologue test to return null.
        if (source.isMonologue()) {
            this.dialogues = null;
            this.monologues = new ArrayList<MonologueItem>();
            List<Monologue> monologueModels = source.getMonologues();
            for (int i = 0; i < monologueModels.size(); i++) {
                this.monologues.add(new MonologueItem(monologueModels.get(i)));
            }
        } else if (source.isDialogue()) {
            this.monologues = null;
            this.dialogues = new ArrayList<DialogueItem>();
            List<Dialogue> dialogueModels = source.getDialogues();
            for (int i = 0; i < dialogueModels.size(); i++) {
                this.dialogues.add(new DialogueItem(dialogueModels.get(i)));
            }
        } else {
            // A source that is neither monologue nor dialogue gives nothing to step through, so
            // construction fails here.
            throw new AssertionError("Either monologue or dialogue should exist!");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QuizSession that = (QuizSession) o;

        // position is mutable and takes part in both equals and hashCode, so two sessions over the
        // same lesson are equal only while on the same quiz.
        if (position != that.position) return false;
        if (!importantExpressions.equals(that.importantExpressions)) return false;
        if (monologues != null ? !monologues.equals(that.monologues) : that.monologues != null) return false;
        if (dialogues != null ? !dialogues.equals(that.dialogues) : that.dialogues != null) return false;
        return !(commentary != null ? !commentary.equals(that.commentary) : that.commentary != null);

    }

    @Override
    public int hashCode() {
        int result = importantExpressions.hashCode();
        result = 31 * result + (monologues != null ? monologues.hashCode() : 0);
        result = 31 * result + (dialogues != null ? dialogues.hashCode() : 0);
        result = 31 * result + (commentary != null ? commentary.hashCode() : 0);
        result = 31 * result + position;
        return result;
    }

    public void restart() {
        this.position = 0;
        notifyPropertyChanged(5);

        if (isMonologue()) {
            startMonologue();
        } else {
            startDialogue();
        }
    }

    public DialogueItem getCurrentDialogue() {
        if (dialogues == null) return null;

        // Only the upper bound is checked; with 4 dialogues, position 4 gives 4 > 3 and throws.
        if (position > dialogues.size() - 1)
            throw new RuntimeException("current quiz position is strange value.");

        return dialogues.get(position);
    }

    public MonologueItem getCurrentMonologue() {
        if (monologues == null) return null;

        if (position > monologues.size() - 1)
            throw new RuntimeException("current quiz position is strange value.");

        return monologues.get(position);
    }

    public int getPosition() {
        return this.position;
    }

    public List<ImportantExpressionItem> getImportantExpressions() {
        return importantExpressions;
    }

    public int countQuizzes() {
        return isMonologue() ? monologues.size() : dialogues.size();
    }

    public String getCommentary() {
        return commentary;
    }

    /**
     * True while one more quiz remains: with 3 quizzes, position 1 gives 2 < 3, true; position 2
     * gives 3 < 3, false.
     */
    public boolean hasNext() {
        return isMonologue() ? position + 1 < monologues.size() : position + 1 < dialogues.size();
    }

    public boolean isDialogue() {
        // Both predicates also require a non-empty list, so a session built from an empty list
        // reports neither.
        return dialogues != null && dialogues.size() > 0;
    }

    public boolean isMonologue() {
        return monologues != null && monologues.size() > 0;
    }

    /**
     * hasNext is not checked here; the start call below reads the new position and throws if it
     * ran past the last quiz.
     */
    public void nextQuiz() {
        position++;
        notifyPropertyChanged(5);
        if (isMonologue()) {
            startMonologue();
        } else {
            startDialogue();
        }
    }

    public DialogueItem startDialogue() {
        // Rewinds the dialogue's phrase cursor so a dialogue reached again by restart replays from
        // its first phrase.
        getCurrentDialogue().setPosition(0);
        notifyPropertyChanged(3);
        return getCurrentDialogue();
    }

    public MonologueItem startMonologue() {
        notifyPropertyChanged(4);
        return getCurrentMonologue();
    }
}
