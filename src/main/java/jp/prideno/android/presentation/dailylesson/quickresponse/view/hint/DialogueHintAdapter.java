/*
 * Feeds a list of DialogueWordItem to a RecyclerView, one row per item; it creates rows through
 * DialogueHintViewHolder.create and binds each row to the item at its position.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.view.hint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;

public class DialogueHintAdapter extends RecyclerView.Adapter<DialogueHintViewHolder> {

    private LayoutInflater inflater;
    private List<DialogueWordItem> items;

    public DialogueHintAdapter(Context context, List<DialogueWordItem> items) {
        inflater = LayoutInflater.from(context);
        // Keeps the caller's list by reference, so later changes to it appear only after the
        // RecyclerView is notified.
        this.items = items;
    }

    @Override
    public void onBindViewHolder(DialogueHintViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public DialogueHintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches row views itself.
        return DialogueHintViewHolder.create(inflater, parent, false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
