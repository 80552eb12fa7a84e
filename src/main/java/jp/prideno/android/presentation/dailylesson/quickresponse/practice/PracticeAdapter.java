/*
 * Feeds the phrases of one dialogue to a RecyclerView, using a question holder for the question
 * phrase and a plain speech holder for every other phrase. The phrase and word lists are taken
 * from the dialogue once, at construction. The shared playback state and the listener are handed
 * to the question holder on every bind. One position at a time can be highlighted, and changing it
 * redraws the whole list.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;

public class PracticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PhraseItem> items;
    private List<DialogueWordItem> choices;
    private QuizPlaybackState practiceStatus;
    private PracticeActionListener listener;
    private LayoutInflater inflater;
    /**
     * -1 means no row is highlighted, since no adapter position equals it.
     */
    private int selectedPosition = -1;

    public PracticeAdapter(Context context, DialogueItem dialogue,
                           QuizPlaybackState practiceStatus, PracticeActionListener listener) {
        inflater = LayoutInflater.from(context);
        items = dialogue.getPhrases();
        choices = dialogue.getWords();
        this.practiceStatus = practiceStatus;
        this.listener = listener;
    }

    public void clearSelection() {
        selectedPosition = -1;
        // Rebinds every row, because the previously selected position is not kept to refresh just
        // that row.
        notifyDataSetChanged();
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The question phrase gets type 10 and anything else type 20; onCreateViewHolder relies on
        // the same split.
        if (items.get(position).isQuestion()) {
            return QuestionSpeechViewHolder.viewType;
        }
        return DialogueSpeechViewHolder.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        boolean isSelected = position == selectedPosition;
        // The instanceof check keeps the cast from throwing if a holder does not match the
        // computed type; such a holder is left unbound.
        if (type == QuestionSpeechViewHolder.viewType
                && holder instanceof QuestionSpeechViewHolder) {
            QuestionSpeechViewHolder wholder = (QuestionSpeechViewHolder) holder;
            wholder.setListener(listener);
            wholder.setStatus(practiceStatus);
            wholder.setChoices(choices);
            wholder.bindItem(items.get(position), isSelected);
            // The question row takes no tap on its root view; clearing the listener drops any
            // handler left on a reused view.
            holder.itemView.setOnClickListener(null);
        } else if (type == DialogueSpeechViewHolder.viewType
                && holder instanceof DialogueSpeechViewHolder) {
            DialogueSpeechViewHolder wholder = (DialogueSpeechViewHolder) holder;
            wholder.bind(items.get(position), isSelected, listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == QuestionSpeechViewHolder.viewType) {
            holder = QuestionSpeechViewHolder.create(inflater, parent, false);
        } else {
            holder = DialogueSpeechViewHolder.create(inflater, parent, false);
        }
        return holder;
    }
}
