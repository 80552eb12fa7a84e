/*
 * Feeds a RecyclerView with the phrases of one DialogueItem and picks a row type for each phrase.
 * Question phrases get a SpeechQuestionViewHolder, which also receives the shared
 * QuizPlaybackState, the word choices and the listener. Other phrases get a DialogueViewHolder.
 * Selection is a single index kept here, and changing it rebinds every row.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;

public class ExaminationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<PhraseItem> items;
    private List<DialogueWordItem> choices;
    private QuizPlaybackState state;
    private ExaminationItemListener listener;
    /**
     * -1 means no row is selected, since no adapter position ever equals it.
     */
    private int selectedPosition = -1;

    public ExaminationAdapter(Context context, DialogueItem set, QuizPlaybackState state, ExaminationItemListener listener) {
        inflater = LayoutInflater.from(context);
        this.items = set.getPhrases();
        this.choices = set.getWords();
        this.state = state;
        this.listener = listener;
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // All rows are rebound because the previous index is overwritten and not kept, so both the
        // old and the new selected row refresh.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With phrases [statement, question, statement], position 1 yields 10 and positions 0 and
        // 2 yield 20.
        if (items.get(position).isQuestion()) return SpeechQuestionViewHolder.VIEW_TYPE;
        return DialogueViewHolder.VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        boolean isSelected = position == selectedPosition;

        // The instanceof check keeps a holder of the other type from being cast. A type and holder
        // that do not match leave the row unbound.
        if (viewType == SpeechQuestionViewHolder.VIEW_TYPE && holder instanceof SpeechQuestionViewHolder) {
            SpeechQuestionViewHolder question = (SpeechQuestionViewHolder) holder;
            question.setListener(listener);
            question.setState(state);
            question.setAnswerChoices(choices);
            question.bindItem(items.get(position), isSelected);
            // Removes any click handler from the question row's root view, so question rows do not
            // report onQuestionClicked from here.
            holder.itemView.setOnClickListener(null);
        } else if (viewType == DialogueViewHolder.VIEW_TYPE && holder instanceof DialogueViewHolder) {
            DialogueViewHolder dialogue = (DialogueViewHolder) holder;
            dialogue.bindItem(items.get(position), isSelected, listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 10 produces a DialogueViewHolder.
        if (viewType == SpeechQuestionViewHolder.VIEW_TYPE) {
            return SpeechQuestionViewHolder.create(inflater, parent, false);
        } else {
            return DialogueViewHolder.create(inflater, parent, false);
        }
    }
}
