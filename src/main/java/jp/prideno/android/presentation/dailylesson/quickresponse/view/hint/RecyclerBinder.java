/*
 * Static helpers that install hint adapters on a RecyclerView. Each call with a list creates a new
 * adapter over that list and requests layout. A null list removes any adapter.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.view.hint;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.word.MonologueWordItem;

public class RecyclerBinder {

    public static void setDialogueHints(final RecyclerView recyclerView,
                                        final List<DialogueWordItem> wordItems) {
        // A null list clears the adapter, so the view shows no rows instead of stale ones.
        if (wordItems != null) {
            final Context context = recyclerView.getContext();
            final DialogueHintAdapter adapter = new DialogueHintAdapter(context, wordItems);
            // A new adapter replaces the old one on every call, even when the list is the same.
            recyclerView.setAdapter(adapter);
            recyclerView.requestLayout();
        }
        else recyclerView.setAdapter(null);
    }

    /**
     * Same flow as setDialogueHints, using MonologueHintAdapter for monologue words; a null list
     * likewise clears the adapter.
     */
    public static void setMonologueHints(final RecyclerView recyclerView,
                                        final List<MonologueWordItem> wordItems) {
        if (wordItems != null) {
            final Context context = recyclerView.getContext();
            final MonologueHintAdapter adapter = new MonologueHintAdapter(context, wordItems);
            recyclerView.setAdapter(adapter);
            recyclerView.requestLayout();
        }
        else recyclerView.setAdapter(null);
    }
}
