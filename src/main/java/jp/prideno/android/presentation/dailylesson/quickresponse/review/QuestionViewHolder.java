/*
 * Holds one inflated data-binding layout for a review question row and pushes a listener, a
 * playback state, a phrase with its selection, and a list of word choices into that binding. The
 * static create method inflates the layout and wraps the binding. The bind methods only set
 * binding variables, and bindSpeech is the one that forces them to apply at once.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.review;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.databinding.ReviewQuickResponseBinding;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;

/*package*/class QuestionViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shared by all instances, and public and not final, so its value can be reassigned at run
     * time.
     */
    public static int ITEM_LIMIT = 10;

    private ReviewQuickResponseBinding binding;

    public static QuestionViewHolder create(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed straight to inflate; RecyclerView rows are normally inflated
        // with false, since the RecyclerView attaches them itself.
        ReviewQuickResponseBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_dailylesson_quickresponse_review_dialogue_question_speech, parent, attachToParent);
        return new QuestionViewHolder(binding);
    }

    private QuestionViewHolder(ReviewQuickResponseBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindItem(ReviewItemListener listener) {
        binding.setReviewItem(listener);
    }

    public void bindState(QuizPlaybackState state) {
        binding.setHintItem(state);
    }

    /**
     * practiceContainer's selection is set outside data binding, and executePendingBindings() follows both updates.
     */
    public void bindSpeech(PhraseItem phrase, boolean selected) {
        binding.setSpeechItem(phrase);
        binding.practiceContainer.setSelected(selected);
        binding.executePendingBindings();
    }

    public void bindChoices(List<DialogueWordItem> choices) {
        binding.setItems(choices);
    }
}
