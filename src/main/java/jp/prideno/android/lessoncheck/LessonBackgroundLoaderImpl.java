/*
 * Reads a lesson's cached contents on a worker thread and reports its background image path as a
 * sticky event on the given bus. Each loadBackground call queues one task. The tasks run one at a
 * time on the executor's single thread. Each task posts an ImageSuccess when the path is found, or
 * an ImageFailure with kind Unknown. It records the problem with the crash reporter before posting
 * the failure.
 */
package jp.prideno.android.lessoncheck;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.datasource.LessonContentsSource;

public class LessonBackgroundLoaderImpl implements LessonBackgroundLoader {
    /**
     * Only submit is used on this scheduled executor, and its single thread runs one lookup at a
     * time.
     */
    private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    private LessonContentsSource lessonRepository;
    private de.greenrobot.event.EventBus results;

    public LessonBackgroundLoaderImpl(LessonContentsSource lessonRepository, de.greenrobot.event.EventBus results) {
        this.lessonRepository = lessonRepository;
        this.results = results;
    }

    @Override
    public Future<?> loadBackground(final LessonId lessonId) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The id's numeric value is narrowed to int for the repository call.
                    LessonContents lessonContents = lessonRepository.loadCachedContents(lessonId.getValue().intValue());

                    // All three levels are checked, so missing contents, a missing explanation or
                    // a missing path all take the same failure branch.
                    if (lessonContents != null
                            && lessonContents.getLessonExplanation() != null
                            && lessonContents.getLessonExplanation().getBgImagePath() != null) {

                        results.postSticky(new ImageSuccess(lessonContents.getLessonExplanation().getBgImagePath()));
                    } else {
                        // The recorded message is the same whichever of the three levels was
                        // missing.
                        FirebaseCrashlytics.getInstance().recordException(new Exception("lessonContents is null"));

                        results.postSticky(new ImageFailure(ErrorKind.Unknown));
                    }
                } catch (Exception e) {
                    // Any exception thrown in the try block is recorded under this fixed message
                    // rather than the exception itself, then posted as an Unknown failure.
                    FirebaseCrashlytics.getInstance().recordException(new Exception("could not find lesson"));

                    results.postSticky(new ImageFailure(ErrorKind.Unknown));
                }
            }
        });
    }

}
