/*
 * Row holder for the dialogue hint list. create inflates the dialogue hint item layout through
 * data binding into a QuizResultBinding. bind hands a DialogueWordItem to that binding's item
 * variable, so the layout reads the word's texts from it.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.view.hint;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.databinding.QuizResultBinding;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;

public class DialogueHintViewHolder extends RecyclerView.ViewHolder {

    private QuizResultBinding binding;

    public DialogueHintViewHolder(QuizResultBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Static factory used by DialogueHintAdapter; the inflated layout must produce a
     * QuizResultBinding for the assignment to succeed.
     */
    public static DialogueHintViewHolder create(final LayoutInflater inflater,
                                                final ViewGroup parent,
                                                final boolean attachToRoot) {
        final QuizResultBinding binding = DataBindingUtil.inflate(
                inflater,
                R.layout.view_dailylesson_quickresponse_dialogue_hint_item,
                parent,
                attachToRoot
        );
        return new DialogueHintViewHolder(binding);
    }

    public void bind(final DialogueWordItem item) {
        // Only sets the variable; data binding applies it on its next pending pass, not inside
        // this call.
        binding.setItem(item);
    }
}
