/*
 * Renders one spoken dialogue line in the review list through data binding. create inflates the
 * row layout, and bind pushes a phrase into the binding, marks the row container selected when
 * highlighted, and forwards container taps to the listener with that phrase.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.review;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.databinding.QuickResponseDialogueBinding;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;

class DialogueSpeechViewHolder extends RecyclerView.ViewHolder {

    /**
     * ReviewAdapter returns this value from getItemViewType for every non-question phrase and
     * compares it with QuestionViewHolder.ITEM_LIMIT to pick the holder class.
     */
    public static int viewType = 20;

    private QuickResponseDialogueBinding binding;

    private DialogueSpeechViewHolder(QuickResponseDialogueBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static DialogueSpeechViewHolder create(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        QuickResponseDialogueBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_dailylesson_quickresponse_review_dialogue_speech, parent, attachToRoot);
        return new DialogueSpeechViewHolder(binding);
    }

    public void bind(final PhraseItem phrase, boolean highlighted, final ReviewItemListener listener) {
        binding.setPhrase(phrase);
        binding.container.setSelected(highlighted);
        binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClicked(phrase);
            }
        });
        // Applies the new phrase at once rather than on the next frame, so a recycled row does not
        // briefly show its previous phrase.
        binding.executePendingBindings();
    }
}
