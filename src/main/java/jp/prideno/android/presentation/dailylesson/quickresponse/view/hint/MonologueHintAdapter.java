/*
 * Feeds a list of MonologueWordItem to a RecyclerView, one row per item; it creates rows through
 * MonologueHintViewHolder.create and binds each row to the item at its position.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.view.hint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.word.MonologueWordItem;

public class MonologueHintAdapter extends RecyclerView.Adapter<MonologueHintViewHolder> {

    private LayoutInflater inflater;
    private List<MonologueWordItem> items;

    public MonologueHintAdapter(Context context, List<MonologueWordItem> items) {
        inflater = LayoutInflater.from(context);
        // Keeps the caller's list by reference, so later changes to it appear only after the
        // RecyclerView is notified.
        this.items = items;
    }

    @Override
    public void onBindViewHolder(MonologueHintViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public MonologueHintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches row views itself.
        return MonologueHintViewHolder.create(inflater, parent, false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
