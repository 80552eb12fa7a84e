package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import jp.prideno.android.datasource.StartRecordRecorder;
import jp.prideno.android.domain.valueobject.StartRecordKind;
import jp.prideno.android.download.ErrorKind;
import retrofit2.HttpException;

/**
 * Records a lesson start off the caller's thread. The single-thread executor runs the submitted
 * records in call order.
 */
public class LessonStarter implements PlaybackProgressListener {

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private StartRecordRecorder lessonService;
    private EventBus eventBus;

    public LessonStarter(StartRecordRecorder lessonService, EventBus eventBus) {
        this.lessonService = lessonService;
        this.eventBus = eventBus;
    }

    @Override
    public void onProgress(final int lessonId) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // onProgress has already returned by now. Success and failure reach callers
                    // only as objects handed to eventBus.postSticky.
                    lessonService.recordStart(StartRecordKind.Lesson, lessonId);
                    eventBus.postSticky(new ProgressDone());
                } catch (HttpException e) {
                    // HttpException is reported as a network failure. Any other exception is sent to
                    // Crashlytics and reported as unknown.
                    eventBus.postSticky(new ProgressFailure(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new ProgressFailure(ErrorKind.Unknown));
                }
            }
        });
    }

}
