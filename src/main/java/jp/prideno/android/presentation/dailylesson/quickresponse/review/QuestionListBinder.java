/*
 * Gives a RecyclerView a new ReviewAdapter built from a dialogue item, the shared playback state
 * and a listener, or clears its adapter when there is no dialogue.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.review;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;

public class QuestionListBinder {

    public static void bindAdapter(RecyclerView recyclerView,
                                   DialogueItem dialogueItem,
                                   QuizPlaybackState monologueState,
                                   ReviewItemListener listener) {
        // A null dialogue item detaches the current adapter instead of building one, so the list
        // shows nothing rather than stale rows.
        if (dialogueItem != null) {
            Context context = recyclerView.getContext();
            ReviewAdapter adapter = new ReviewAdapter(context, dialogueItem, monologueState, listener);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(null);
        }
    }
}
