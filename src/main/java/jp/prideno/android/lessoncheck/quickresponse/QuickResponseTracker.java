/*
 * Declares a per-session accumulator of quick-response answers. It holds main and review results
 * for monologue and dialogue items, the elapsed time, the lesson id, the first-attempt flag and
 * running counts. submitScore sends what was collected for scoring in the background and reports a
 * TrackerSuccess with the score or a TrackerFailure.
 */
package jp.prideno.android.lessoncheck.quickresponse;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.dailylesson.model.quickresponse.result.DialogueResult;
import jp.prideno.android.dailylesson.model.quickresponse.result.MonologueResult;
import jp.prideno.android.dailylesson.model.quickresponse.score.Score;
import jp.prideno.android.client.ServiceHolder;

public interface QuickResponseTracker {

    Future<?> submitScore();

    void addMonologueResult(MonologueResult result, long answerTime);
    void addReviewMonologueResult(MonologueResult result, long answerTime);

    void addDialogueResult(DialogueResult result, long answerTime);

    void addReviewDialogueResult(DialogueResult result, long answerTime);

    void addTime(long time);
    void addReviewTime(long reviewTime);

    /**
     * The implementation treats 0 as unset and fails submission until a non-zero id is given.
     */
    void setLessonId(int id);

    void setFirstAttempt(boolean firstAttempt);

    /**
     * In the implementation this resets results, time, counts and the lesson id, but keeps the
     * first-attempt flag.
     */
    void clear();

    long getTotalTime();
    int getCorrectCount();

    int getResultCount();

    class TrackerSuccess {
        public Score score;

        public TrackerSuccess(Score score) {
            this.score = score;
        }
    }

    class TrackerFailure extends ServiceHolder {
        public TrackerFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
