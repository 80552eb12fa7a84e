/*
 * Lists the phrases of one dialogue, choosing a question holder or a speech holder per row from
 * each phrase's isQuestion flag. The dialogue's words go to question rows as choices, and the
 * shared playback state drives those rows too. A single selected position highlights at most one
 * row, and every selection change rebinds all rows through notifyDataSetChanged.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.review;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<PhraseItem> items;
    private List<DialogueWordItem> itemLabels;
    private QuizPlaybackState quickResponseStatus;
    private ReviewItemListener listener;
    /**
     * -1 matches no adapter position, so no row is highlighted until setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1;

    public ReviewAdapter(Context context, DialogueItem dialogueItem, QuizPlaybackState quickResponseStatus, ReviewItemListener listener) {
        inflater = LayoutInflater.from(context);
        items = dialogueItem.getPhrases();
        itemLabels = dialogueItem.getWords();
        this.quickResponseStatus = quickResponseStatus;
        this.listener = listener;
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * The position is not range-checked; a value outside 0 to getItemCount()-1 simply highlights
     * nothing.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isQuestion()
                ? QuestionViewHolder.ITEM_LIMIT : DialogueSpeechViewHolder.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        boolean highlighted = position == selectedPosition;
        // A row is bound only when the computed type and the holder's class agree; a holder of the
        // other class is left unbound.
        if (viewType == QuestionViewHolder.ITEM_LIMIT && holder instanceof QuestionViewHolder) {
            QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
            questionViewHolder.bindItem(listener);
            questionViewHolder.bindState(quickResponseStatus);
            questionViewHolder.bindChoices(itemLabels);
            questionViewHolder.bindSpeech(items.get(position), highlighted);
            // Clears any click listener on the question row's root view, so taps on the row itself
            // do nothing.
            holder.itemView.setOnClickListener(null);
        } else if (viewType == DialogueSpeechViewHolder.viewType && holder instanceof DialogueSpeechViewHolder) {
            DialogueSpeechViewHolder speechViewHolder = (DialogueSpeechViewHolder) holder;
            speechViewHolder.bind(items.get(position), highlighted, listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than the question type falls through to a speech holder; attachToRoot
        // is false because RecyclerView attaches rows itself.
        if (viewType == QuestionViewHolder.ITEM_LIMIT) {
            return QuestionViewHolder.create(inflater, parent, false);
        }
        return DialogueSpeechViewHolder.create(inflater, parent, false);
    }
}
