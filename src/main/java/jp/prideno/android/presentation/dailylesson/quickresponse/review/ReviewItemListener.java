/*
 * Joins the quick-response and dialogue-hint callbacks into one listener type and adds a notice
 * for when a phrase in the review list is tapped.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.review;

import jp.prideno.android.presentation.dailylesson.quickresponse.view.hint.DialogueHintCallback;
import jp.prideno.android.presentation.dailylesson.quickresponse.input.callback.QuickResponseCallback;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;

public interface ReviewItemListener extends QuickResponseCallback, DialogueHintCallback {

    void onItemClicked(PhraseItem item);
}
