/*
 * Declares the typed contract for the dialogue question speech layout. It holds the view
 * references passed in by the subclass constructor and four variables: the phrase, the word list,
 * the playback state and the examination listener. The abstract setters must store those variables
 * and turn each change into a rebind, and subclasses read the protected fields while binding.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import java.util.List;

import jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationItemListener;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.word.DialogueWordItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;

public abstract class ViewDailylessonQuickresponseExaminationDialogueQuestionSpeechBinding extends ViewDataBinding {
    /**
     * Protected so the implementing binding can read them while binding; each stays null until its
     * setter runs.
     */
    protected PhraseItem item;
    protected List<DialogueWordItem> items;
    protected QuizPlaybackState voiceState;
    protected ExaminationItemListener examination;
    public final TextView translationText;
    public final TextView sentenceText;
    public final TextView romajiText;
    public final LinearLayout dialogueContainer;
    public final TextView speechText;

    protected ViewDailylessonQuickresponseExaminationDialogueQuestionSpeechBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView translationText
        , TextView sentenceText
        , TextView romajiText
        , LinearLayout dialogueContainer
        , TextView speechText
        , RelativeLayout speechContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.translationText = translationText;
        this.sentenceText = sentenceText;
        this.romajiText = romajiText;
        this.dialogueContainer = dialogueContainer;
        this.speechText = speechText;
    }

    /**
     * The setters are abstract, so the implementation decides which inputs are observed and which
     * dirty bit each one sets.
     */
    public abstract void setItem(PhraseItem Item);

    public abstract void setExamination(ExaminationItemListener Examination);

    public abstract void setVoiceState(QuizPlaybackState VoiceState);

    public abstract void setItems(List<DialogueWordItem> Items);
}
