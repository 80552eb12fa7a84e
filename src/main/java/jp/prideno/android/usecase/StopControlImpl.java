/*
 * Looks up the current lesson on a single-thread executor, records a LessonNarikiriSpeaking start
 * for its id, then posts StopIdle; failures post a sticky StopError instead. Stop requests are
 * queued and run one at a time.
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

public class StopControlImpl implements StopControl {

    private LessonContentsSource lessonRepository;
    private StartRecordRecorder recordRepository;
    private de.greenrobot.event.EventBus callback;

    private ExecutorService executor;

    public StopControlImpl(LessonContentsSource lessonRepository,
                           StartRecordRecorder recordRepository,
                           de.greenrobot.event.EventBus callback) {
        executor = Executors.newSingleThreadScheduledExecutor();

        this.lessonRepository = lessonRepository;
        this.recordRepository = recordRepository;
        this.callback = callback;
    }

    @Override
    public void stop() {
        // The Future is discarded, so callers cannot wait on or cancel the stop; the outcome is
        // reported only through callback.postSticky.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                LessonContents lesson = lessonRepository.getCurrent();
                // Without a current lesson nothing is recorded; the absence is logged and reported
                // as Unknown.
                if (lesson != null) {
                    try {
                        // StopIdle is posted only after the record call returns, so a failing
                        // record call never yields StopIdle.
                        recordRepository.recordStart(StartRecordKind.LessonNarikiriSpeaking, lesson.getId());
                        callback.postSticky(new StopIdle());
                    } catch (retrofit2.HttpException e) {
                        // HTTP failures are reported as Network without a Crashlytics log; any
                        // other exception is logged and reported as Unknown.
                        callback.postSticky(new StopError(ErrorKind.Network));
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        callback.postSticky(new StopError(ErrorKind.Unknown));
                    }
                } else {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("lessonContents is null"));
                    callback.postSticky(new StopError(ErrorKind.Unknown));
                }
            }
        });
    }

}
