/*
 * Turns the current quiz item and its playback state into the result object the controller passes
 * to the tracker. Item ids are narrowed to int, and both the phrase length and the answer time are
 * converted from milliseconds to whole seconds.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

import java.util.concurrent.TimeUnit;

import jp.prideno.android.dailylesson.model.quickresponse.result.DialogueResult;
import jp.prideno.android.dailylesson.model.quickresponse.result.MonologueResult;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.QuizPlaybackState;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.DialogueItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.MonologueItem;

public class ExaminationResultFactory {
    /**
     * toSeconds truncates, so a phrase of 2999 ms is recorded as 2 seconds. progress.isPlaying()
     * is copied as the result's flag.
     */
    public static MonologueResult createMonologueResult(MonologueItem monologue, QuizPlaybackState progress, boolean correct, long duration) {
        return new MonologueResult(
            monologue.getId().getValue().intValue(),
            correct,
            progress.isPlaying(),
            TimeUnit.MILLISECONDS.toSeconds(monologue.getPhrase().getDuration()),
            TimeUnit.MILLISECONDS.toSeconds(duration)
        );
    }

    /**
     * The phrase length comes from the dialogue's current phrase, which depends on the dialogue's
     * position at the moment the result is added.
     */
    public static DialogueResult createDialogueResult(DialogueItem dialogue, QuizPlaybackState progress, boolean correct, long duration) {
        return new DialogueResult(
            dialogue.getId().getValue().intValue(),
            correct,
            progress.isPlaying(),
            TimeUnit.MILLISECONDS.toSeconds(dialogue.getCurrentPhrase().getDuration()),
            TimeUnit.MILLISECONDS.toSeconds(duration)
        );
    }
}
