/*
 * One callback surface for the practice list: it joins the hint and quick-response callbacks with
 * a tap on a dialogue row, so one object serves both holder types.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.view.hint.DialogueHintCallback;
import jp.prideno.android.presentation.dailylesson.quickresponse.input.callback.QuickResponseCallback;

public interface PracticeActionListener
        extends DialogueHintCallback, QuickResponseCallback {

    void onItemClicked(PhraseItem phrase);
}
