/*
 * Holds the question row of the examination dialogue list. It binds the question phrase, the
 * shared QuizPlaybackState, the listener and the answer word choices into one data-binding layout.
 * ExaminationAdapter calls the three setters before bindItem, and bindItem's
 * executePendingBindings then applies everything set so far at once.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.databinding.ViewDailylessonQuickresponseExaminationDialogueQuestionSpeechBinding;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;

class SpeechQuestionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Must differ from DialogueViewHolder.VIEW_TYPE (20). ExaminationAdapter uses it both to pick
     * this holder and to check a holder before casting it.
     */
    public static int VIEW_TYPE = 10;

    private ViewDailylessonQuickresponseExaminationDialogueQuestionSpeechBinding binding;

    private SpeechQuestionViewHolder(ViewDailylessonQuickresponseExaminationDialogueQuestionSpeechBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static SpeechQuestionViewHolder create(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        ViewDailylessonQuickresponseExaminationDialogueQuestionSpeechBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_dailylesson_quickresponse_examination_dialogue_question_speech, parent, attachToParent);
        return new SpeechQuestionViewHolder(binding);
    }

    public void setListener(ExaminationItemListener listener) {
        // The listener is bound as the layout's examination variable, so the layout itself reaches
        // the callbacks.
        binding.setExamination(listener);
    }

    public void setState(QuizPlaybackState state) {
        binding.setVoiceState(state);
    }

    public void bindItem(PhraseItem item, boolean isSelected) {
        binding.setItem(item);
        // Selection is marked on dialogueContainer rather than on the root view.
        binding.dialogueContainer.setSelected(isSelected);
        binding.executePendingBindings();
    }

    public void setAnswerChoices(List<DialogueWordItem> answerChoices) {
        // Not flushed here; the words appear once bindItem runs executePendingBindings.
        binding.setItems(answerChoices);
    }
}
