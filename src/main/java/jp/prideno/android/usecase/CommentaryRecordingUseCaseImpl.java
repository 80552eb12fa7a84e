/*
 * Records that the current lesson's commentary has started, then reports whether that commentary
 * has a movie. All work runs on a single background thread, and results reach the UI only as
 * sticky EventBus events. A missing lesson and a failed step both post a RecordingError.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.StartRecordRecorder;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.valueobject.StartRecordKind;
import jp.prideno.android.download.ErrorKind;

public class CommentaryRecordingUseCaseImpl implements CommentaryRecordingUseCase {

    private LessonContentsSource lessonRepository;
    private StartRecordRecorder recordRepository;
    /**
     * A single worker thread, so repeated startRecording calls run one after another in the order
     * they were called.
     */
    private ExecutorService executor;
    private de.greenrobot.event.EventBus eventBus;

    public CommentaryRecordingUseCaseImpl(
            LessonContentsSource lessonRepository,
            StartRecordRecorder recordRepository,
            de.greenrobot.event.EventBus eventBus) {
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.lessonRepository = lessonRepository;
        this.recordRepository = recordRepository;
        this.eventBus = eventBus;
    }

    @Override
    public void startRecording() {
        // The Future is discarded, so callers learn the outcome only from the posted events.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // The current lesson may be null. That case skips recording entirely and goes to
                // the else branch.
                LessonContents lesson = lessonRepository.getCurrent();
                if (lesson != null) {
                    try {
                        // The start is recorded before availability is checked, so if recordStart
                        // throws, no MovieAvailability is posted, only a RecordingError.
                        recordRepository.recordStart(
                                StartRecordKind.LessonCommentary,
                                lesson.getId());

                        String movieId = lesson.getCommentary().getMovieReferenceId();
                        // A null or empty reference ID counts as unavailable. Example: "" gives
                        // false, and any non-empty string gives true.
                        boolean isAvailable = movieId != null && !movieId.isEmpty();
                        eventBus.postSticky(new MovieAvailability(isAvailable));
                    } catch (retrofit2.HttpException ex) {
                        // A retrofit2.HttpException failure is not recorded to Crashlytics, unlike the other
                        // exceptions below.
                        eventBus.postSticky(new RecordingError(ErrorKind.Network));
                    } catch (Exception ex) {
                        // Unlike the HttpException path, the caught exception itself is recorded
                        // before ErrorKind.Unknown is posted.
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        eventBus.postSticky(new RecordingError(ErrorKind.Unknown));
                    }
                } else {
                    // A missing lesson is recorded as a new exception with a fixed message,
                    // because there is no caught exception to record.
                    FirebaseCrashlytics.getInstance().recordException(
                            new Exception("lessonContents is null"));
                    eventBus.postSticky(new RecordingError(ErrorKind.Unknown));
                }
            }
        });
    }
}
