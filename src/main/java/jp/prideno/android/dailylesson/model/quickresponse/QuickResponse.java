/*
 * Holds a lesson's quick response content as given. The question count comes from monologues when
 * any exist, otherwise from dialogues.
 */
package jp.prideno.android.dailylesson.model.quickresponse;

import java.util.List;

import jp.prideno.android.dailylesson.model.quickresponse.dialogue.Dialogue;
import jp.prideno.android.dailylesson.model.quickresponse.importantexpression.ImportantExpression;
import jp.prideno.android.dailylesson.model.quickresponse.monologue.Monologue;

/**
 * The quick response part of a lesson: its important expressions, commentary, and either
 * monologues or dialogues to answer.
 */
public class QuickResponse {

    private final List<ImportantExpression> importantExpressions;

    private final String commentary;

    private final List<Monologue> monologues;

    private final List<Dialogue> dialogues;

    public QuickResponse(final List<ImportantExpression> importantExpressions,
                         final String commentary,
                         final List<Monologue> monologues,
                         final List<Dialogue> dialogues) {
        // The lists are stored by reference, and the getters return those same lists, which may be
        // null.
        this.importantExpressions = importantExpressions;
        this.commentary = commentary;
        this.monologues = monologues;
        this.dialogues = dialogues;
    }

    public List<ImportantExpression> getImportantExpressions() {
        return importantExpressions;
    }

    public String getCommentary() {
        return commentary;
    }

    public List<Monologue> getMonologues() {
        return monologues;
    }

    public List<Dialogue> getDialogues() {
        return dialogues;
    }

    public int getNumOfQuestions() {
        // Monologues take precedence: with 3 monologues and 2 dialogues the count is 3; with 0
        // monologues and 2 dialogues it is 2; when both are null or empty it is 0.
        return isMonologue() ? monologues.size() : isDialogue() ? dialogues.size() : 0;
    }

    public boolean isMonologue() {
        // A null list counts the same as an empty one, so neither check can throw.
        return monologues != null && !monologues.isEmpty();
    }

    public boolean isDialogue() {
        return dialogues != null && !dialogues.isEmpty();
    }
}
