/*
 * Turns the current monologue or dialogue quiz and the shared playback state into the result
 * objects submitted after each review step.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.review;

import java.util.concurrent.TimeUnit;

import jp.prideno.android.dailylesson.model.quickresponse.result.DialogueResult;
import jp.prideno.android.dailylesson.model.quickresponse.result.MonologueResult;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.MonologueItem;

public class ReviewResultFactory {

    /**
     * Builds a monologue result from the item id narrowed with intValue, the answer-visible flag,
     * the state's playing flag, and two durations converted from milliseconds to whole seconds by
     * truncation, e.g. a 2999 ms phrase gives 2 and a 61500 ms interval gives 61.
     */
    public static MonologueResult createMonologueResult(MonologueItem monologueItem,
                                                        QuizPlaybackState statusProperties,
                                                        boolean answerVisible,
                                                        long intervalInMillis) {
        return new MonologueResult(
                monologueItem.getId().getValue().intValue(),
                answerVisible,
                statusProperties.isPlaying(),
                TimeUnit.MILLISECONDS.toSeconds(monologueItem.getPhrase().getDuration()),
                TimeUnit.MILLISECONDS.toSeconds(intervalInMillis)
        );
    }

    /**
     * Same fields as the monologue result, but the duration comes from the dialogue's current
     * phrase, so it depends on which phrase the dialogue's position points at when called.
     */
    public static DialogueResult createDialogueResult(DialogueItem dialogueItem,
                                                      QuizPlaybackState statusProperties,
                                                      boolean answerVisible,
                                                      long intervalInMillis) {
        return new DialogueResult(
                dialogueItem.getId().getValue().intValue(),
                answerVisible,
                statusProperties.isPlaying(),
                TimeUnit.MILLISECONDS.toSeconds(dialogueItem.getCurrentPhrase().getDuration()),
                TimeUnit.MILLISECONDS.toSeconds(intervalInMillis)
        );
    }
}
