/*
 * Row holder for the dialogue's question phrase, whose layout binds the practice listener, the
 * shared playback state and the word choices alongside the phrase. PracticeAdapter calls
 * setListener, setStatus and setChoices and then bindItem on every bind. bindItem runs
 * executePendingBindings last, so all four values reach the views in one pass. Unlike the speech
 * row, it sets no click handler of its own.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.databinding.ViewDailylessonQuickresponsePracticeDialogueQuestionSpeechBinding;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;

class QuestionSpeechViewHolder extends RecyclerView.ViewHolder {

    /**
     * Compared with DialogueSpeechViewHolder.viewType in PracticeAdapter, so the two values must
     * stay distinct.
     */
    public static int viewType = 10;

    private ViewDailylessonQuickresponsePracticeDialogueQuestionSpeechBinding binding;

    private QuestionSpeechViewHolder(ViewDailylessonQuickresponsePracticeDialogueQuestionSpeechBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static QuestionSpeechViewHolder create(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        ViewDailylessonQuickresponsePracticeDialogueQuestionSpeechBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_dailylesson_quickresponse_practice_dialogue_question_speech, parent, attachToRoot);
        return new QuestionSpeechViewHolder(binding);
    }

    public void setListener(PracticeActionListener listener) {
        binding.setPracticeSession(listener);
    }

    public void setStatus(QuizPlaybackState viewModel) {
        binding.setResponseState(viewModel);
    }

    public void bindItem(PhraseItem phrase, boolean isSelected) {
        binding.setPhrase(phrase);
        // The selected flag follows the adapter's single highlighted position, so it is reset to
        // false whenever that position moves elsewhere.
        binding.container.setSelected(isSelected);
        binding.executePendingBindings();
    }

    public void setChoices(List<DialogueWordItem> choices) {
        binding.setSentences(choices);
    }
}
