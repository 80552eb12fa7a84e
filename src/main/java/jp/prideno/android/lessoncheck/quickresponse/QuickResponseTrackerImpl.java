/*
 * Accumulates one quick-response session's answers and submits them for scoring on a worker
 * thread. The four add methods that take a result append it to a lazily created list and update
 * the shared running totals. addTime and addReviewTime add time without a result. submitScore
 * needs a non-zero lesson id set first. Its task reads the fields when it runs, not when
 * submitScore is called. clear resets everything but firstAttempt for the next session.
 */
package jp.prideno.android.lessoncheck.quickresponse;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.dailylesson.model.quickresponse.result.DialogueResult;
import jp.prideno.android.dailylesson.model.quickresponse.result.MonologueResult;
import jp.prideno.android.dailylesson.model.quickresponse.result.QuickResponseResult;
import jp.prideno.android.dailylesson.model.quickresponse.result.ReviewResult;
import jp.prideno.android.dailylesson.model.quickresponse.score.Score;
import jp.prideno.android.quickresponse.scoring.ScoreCalculator;

import retrofit2.HttpException;

public class QuickResponseTrackerImpl implements QuickResponseTracker {

    /**
     * Only submitScore uses this executor; the add, set and get methods act on the caller's
     * thread.
     */
    private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private ScoreCalculator scoreCalculator;

    private de.greenrobot.event.EventBus results;

    /**
     * Each list stays null until its first add, and is passed to QuickResponseResult as null if
     * its category had no answers.
     */
    private List<MonologueResult> monologueResults;
    private List<DialogueResult> dialogueResults;

    /**
     * If either review list is non-null, submission builds a ReviewResult. If both are null, the
     * review argument is null.
     */
    private List<MonologueResult> reviewMonologueResults;
    private List<DialogueResult> reviewDialogueResults;

    /**
     * 0 means unset, and the submission task rejects it.
     */
    private int lessonId = 0;
    /**
     * Milliseconds, summed over answer times and added times. It is converted to whole seconds,
     * truncating, only at submission.
     */
    private long totalTime = 0;
    private boolean firstAttempt;
    /**
     * Counts results added to all four lists, main and review alike.
     */
    private int resultCount = 0;
    /**
     * Counts added results whose isCorrect is true, across all four lists.
     */
    private int correctCount = 0;

    public QuickResponseTrackerImpl(ScoreCalculator scoreCalculator, de.greenrobot.event.EventBus results) {
        this.scoreCalculator = scoreCalculator;
        this.results = results;
    }

    @Override
    public void addMonologueResult(MonologueResult result, long answerTime) {
        // The list is created on first use, so a category that was never answered stays null for
        // submission.
        if (monologueResults == null) {
            monologueResults = new ArrayList<>();
        }

        monologueResults.add(result);
        totalTime += answerTime;
        resultCount++;
        // Example: two answers, one correct, taking 1200 ms and 800 ms, leave resultCount 2,
        // correctCount 1 and totalTime 2000.
        if (result.isCorrect()) {
            correctCount++;
        }
    }

    @Override
    public Future<?> submitScore() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // This check runs inside the task, so a missing id becomes a recorded Unknown
                    // failure event rather than an exception thrown by submitScore.
                    if (lessonId == 0) {
                        throw new RuntimeException("must set lessonId");
                    }

                    // Review is sent only if a review result was ever added. Time from
                    // addReviewTime alone does not create a ReviewResult.
                    boolean hasReview = (reviewMonologueResults != null || reviewDialogueResults != null);

                    // The seconds conversion truncates: 2999 ms is sent as 2 and 61999 ms as 61.
                    Score score = scoreCalculator.submit(
                            lessonId,
                            TimeUnit.MILLISECONDS.toSeconds(totalTime),
                            firstAttempt,
                            new QuickResponseResult(monologueResults, dialogueResults),
                            (hasReview ? new ReviewResult(reviewMonologueResults, reviewDialogueResults) : null)
                    );

                    // A null score is recorded with a fixed message and posted as Unknown, so
                    // TrackerSuccess is only built with a non-null score.
                    if (score != null) {
                        results.postSticky(new TrackerSuccess(score));
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new Exception("score is null"));

                        results.postSticky(new TrackerFailure(ErrorKind.Unknown));
                    }
                } catch (HttpException e) {
                    // A HttpException is reported as Network without recording; other exceptions are
                    // recorded.
                    results.postSticky(new TrackerFailure(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);

                    results.postSticky(new TrackerFailure(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public void setLessonId(int lessonId) {
        // Any value is stored here; only 0 is rejected, later, by the submission task.
        this.lessonId = lessonId;
    }

    @Override
    public void clear() {
        // firstAttempt is left unchanged; call setFirstAttempt again before the next session if it
        // should differ.
        lessonId = 0;
        totalTime = 0;
        // The lists are replaced with null rather than emptied, so the list objects handed to an
        // earlier submission are not modified and the next add starts a fresh list.
        monologueResults = null;
        dialogueResults = null;
        reviewMonologueResults = null;
        reviewDialogueResults = null;
        resultCount = 0;
        correctCount = 0;
    }

    @Override
    public void addReviewDialogueResult(DialogueResult result, long answerTime) {
        if (reviewDialogueResults == null) {
            reviewDialogueResults = new ArrayList<>();
        }

        reviewDialogueResults.add(result);
        totalTime += answerTime;
        resultCount++;
        if (result.isCorrect()) {
            correctCount++;
        }
    }

    @Override
    public void addTime(long time) {
        // Adds time without a result, so resultCount and correctCount are unchanged.
        totalTime += time;
    }

    @Override
    public void setFirstAttempt(boolean firstAttempt) {
        this.firstAttempt = firstAttempt;
    }

    @Override
    public long getTotalTime() {
        // Includes answer times and added times, in milliseconds, main and review together.
        return totalTime;
    }

    @Override
    public int getCorrectCount() {
        return correctCount;
    }

    @Override
    public void addReviewMonologueResult(MonologueResult result, long answerTime) {
        if (reviewMonologueResults == null) {
            reviewMonologueResults = new ArrayList<>();
        }

        reviewMonologueResults.add(result);
        totalTime += answerTime;
        resultCount++;
        if (result.isCorrect()) {
            correctCount++;
        }
    }

    @Override
    public void addReviewTime(long reviewTime) {
        // Goes into the same total as addTime, so review time is not kept apart from the rest.
        totalTime += reviewTime;
    }

    @Override
    public int getResultCount() {
        return resultCount;
    }

    @Override
    public void addDialogueResult(DialogueResult result, long answerTime) {
        if (dialogueResults == null) {
            dialogueResults = new ArrayList<>();
        }

        dialogueResults.add(result);
        totalTime += answerTime;
        resultCount++;
        if (result.isCorrect()) {
            correctCount++;
        }
    }
}
