/*
 * Reads the current LessonContents on a background thread and reports results as sticky EventBus
 * events. startSync turns the contents into a SyncPayload holding the combined quiz count and up
 * to three listening points. cancelSync records a LessonQuiz start for the lesson id through
 * StartRecordRecorder, then posts SyncSuccess or SyncNetworkFailure. Both methods share one
 * single-thread executor, so their tasks run in submission order and never overlap.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.valueobject.StartRecordKind;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.StartRecordRecorder;

public class LessonPreparer implements SyncUseCase {

    private LessonContentsSource lessonContentsSource;
    private StartRecordRecorder startRecordRecorder;
    private ExecutorService executor;
    private de.greenrobot.event.EventBus eventBus;

    public LessonPreparer(LessonContentsSource lessonContentsSource,
                          StartRecordRecorder startRecordRecorder,
                          de.greenrobot.event.EventBus eventBus) {
        // Tasks are only submitted, never scheduled with a delay, so this works as a single plain
        // worker thread.
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.lessonContentsSource = lessonContentsSource;
        this.startRecordRecorder = startRecordRecorder;
        this.eventBus = eventBus;
    }

    @Override
    public void startSync() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                LessonContents contents = lessonContentsSource.getCurrent();
                // Each link of contents.getListening().getPoints() is checked before use. A null
                // at any level is logged and reported as SyncUnknownFailure instead of throwing
                // inside the task.
                if (contents == null || contents.getListening() == null || contents.getListening().getPoints() == null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("lessonContents has null field"));
                    eventBus.postSticky(new SyncUnknownFailure(ErrorKind.Unknown));
                    return;
                }

                List<String> listeningPoints = contents.getListening().getPoints();
                int pointsSize = listeningPoints.size();
                // Missing points become null instead of throwing. A list of two points fills
                // point1 and point2 and leaves point3 null, and any points past the third are
                // ignored.
                String point1 = (pointsSize > 0) ? listeningPoints.get(0) : null;
                String point2 = (pointsSize > 1) ? listeningPoints.get(1) : null;
                String point3 = (pointsSize > 2) ? listeningPoints.get(2) : null;

                // Example: 5 quizzes plus 3 word quizzes give a count of 8.
                int totalWordAndGrammarQuizCount = contents.getNumOfQuizzes() + contents.getNumOfWordQuizzes();
                eventBus.postSticky(new SyncPayload(totalWordAndGrammarQuizCount, point1, point2, point3));
            }
        });
    }

    @Override
    public void cancelSync() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                LessonContents contents = lessonContentsSource.getCurrent();
                if (contents != null) {
                    try {
                        startRecordRecorder.recordStart(StartRecordKind.LessonQuiz, contents.getId());
                        eventBus.postSticky(new SyncSuccess());
                    } catch (retrofit2.HttpException e) {
                        // retrofit2.HttpException maps to ErrorKind.Network without a Crashlytics entry; any other
                        // exception is logged.
                        eventBus.postSticky(new SyncNetworkFailure(ErrorKind.Network));
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        eventBus.postSticky(new SyncNetworkFailure(ErrorKind.Unknown));
                    }
                } else {
                    // When contents are absent, the gap is logged and reported with
                    // ErrorKind.Unknown, and recordStart is never called.
                    FirebaseCrashlytics.getInstance().recordException(new Exception("lessonContents is null"));
                    eventBus.postSticky(new SyncNetworkFailure(ErrorKind.Unknown));
                }
            }
        });
    }

}
