/*
 * Row holder for a dialogue phrase that is not the question. It inflates its data-binding layout
 * and, on bind, pushes the phrase and selection state into the view and sends row taps to the
 * listener's onItemClicked.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.databinding.DialogueItemBaseBinding;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;

class DialogueSpeechViewHolder extends RecyclerView.ViewHolder {

    /**
     * Must differ from QuestionSpeechViewHolder.viewType, because PracticeAdapter picks the holder
     * by comparing these values.
     */
    public static int viewType = 20;

    private DialogueItemBaseBinding binding;

    private DialogueSpeechViewHolder(DialogueItemBaseBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static DialogueSpeechViewHolder create(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        DialogueItemBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_dailylesson_quickresponse_practice_dialogue_speech, parent, attachToRoot);
        return new DialogueSpeechViewHolder(binding);
    }

    public void bind(final PhraseItem phrase, boolean isSelected, final PracticeActionListener listener) {
        binding.setPhrase(phrase);
        binding.rowContainer.setSelected(isSelected);
        // A new click listener is set on every bind, so a recycled row reports the phrase it now
        // shows, not the one it showed before.
        binding.rowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClicked(phrase);
            }
        });
        // Applies the bindings now rather than on the next frame, so a recycled row shows the new
        // phrase before it is laid out.
        binding.executePendingBindings();
    }
}
