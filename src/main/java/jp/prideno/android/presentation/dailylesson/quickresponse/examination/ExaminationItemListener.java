/*
 * Callback for examination list rows, joining DialogueHintCallback and QuickResponseCallback with
 * onQuestionClicked, which DialogueViewHolder calls with its PhraseItem when tapped.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

import jp.prideno.android.presentation.dailylesson.quickresponse.input.callback.QuickResponseCallback;
import jp.prideno.android.presentation.dailylesson.quickresponse.view.hint.DialogueHintCallback;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;

public interface ExaminationItemListener extends DialogueHintCallback, QuickResponseCallback {
    void onQuestionClicked(PhraseItem question);
}
