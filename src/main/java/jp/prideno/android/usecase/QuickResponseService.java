/*
 * Starts and resumes quick-response lessons on a single background thread and reports each outcome
 * as a sticky event on the EventBus instead of a return value. startLesson records a start for the
 * lesson id and then posts SessionDefaults. resumeLesson totals the question counts of one or two
 * lessons and posts SessionIdResult. Both map a retrofit2.HttpException to ErrorKind.Network and
 * any other exception to ErrorKind.Unknown. Both return the Future, so a caller can wait on or
 * cancel the task.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.quickresponse.loader.QuickResponseLoader;
import jp.prideno.android.domain.valueobject.StartRecordKind;
import jp.prideno.android.datasource.StartRecordRecorder;

public class QuickResponseService implements LessonSessionContract {
    /**
     * There is one worker thread, so submitted tasks run one at a time in the order they were
     * submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private QuickResponseLoader lessonQuestionRepository;
    private de.greenrobot.event.EventBus eventBus;
    private StartRecordRecorder recordingRepository;

    public QuickResponseService(
            QuickResponseLoader lessonQuestionRepository,
            StartRecordRecorder recordingRepository,
            de.greenrobot.event.EventBus eventBus
    ) {
        this.lessonQuestionRepository = lessonQuestionRepository;
        this.recordingRepository = recordingRepository;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> startLesson(LessonId lessonId) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The start event is posted only after recordStart returns, so a failure to
                    // record yields a StartFailure and no SessionDefaults.
                    QuickResponseService.this.recordingRepository.recordStart(StartRecordKind.LessonQuickResponse, lessonId.getValue().intValue());
                    eventBus.postSticky(new SessionDefaults());
                } catch (retrofit2.HttpException e) {
                    // retrofit2.HttpException must be caught before the general Exception. Unlike
                    // the Unknown case, it is not logged to Crashlytics.
                    eventBus.postSticky(new StartFailure(ErrorKind.Network));
                    return;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new StartFailure(ErrorKind.Unknown));
                    return;
                }
            }
        });
    }

    @Override
    public Future<?> resumeLesson(LessonId lessonId, LessonId pendingLessonId) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    int questionIdNum = QuickResponseService.this.lessonQuestionRepository.load(lessonId).getNumOfQuestions();
                    // A null pendingLessonId means only the first lesson counts. Lessons with 10
                    // and 5 questions give 15, and the first lesson alone gives 10.
                    if (pendingLessonId != null) {
                        questionIdNum += QuickResponseService.this.lessonQuestionRepository.load(pendingLessonId).getNumOfQuestions();
                    }
                    eventBus.postSticky(new SessionIdResult(questionIdNum));
                } catch (retrofit2.HttpException e) {
                    eventBus.postSticky(new SessionFailure(ErrorKind.Network));
                    return;
                } catch (Exception e) {
                    // Unlike in startLesson, unknown failures here are posted without being logged
                    // to Crashlytics.
                    eventBus.postSticky(new SessionFailure(ErrorKind.Unknown));
                    return;
                }
            }
        });
    }
}
