/*
 * Reads the current lesson on a background single-thread executor and posts either its explanation
 * background image path or an Unknown error as a sticky event. Missing data is logged to
 * Crashlytics before the error is posted.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.download.ErrorKind;

public class LessonExplanationUseCase implements LessonExplanationContract {

    private LessonContentsSource lessonRepository;
    private de.greenrobot.event.EventBus callback;

    private ExecutorService executor;

    public LessonExplanationUseCase(LessonContentsSource lessonRepository,
                                    de.greenrobot.event.EventBus callback) {
        executor = Executors.newSingleThreadScheduledExecutor();

        this.lessonRepository = lessonRepository;
        this.callback = callback;
    }

    @Override
    public void loadExplanation() {
        // The returned Future is dropped, so the posted event is the only outcome a caller sees.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                LessonContents lesson = lessonRepository.getCurrent();
                // A result is posted only when the lesson, its explanation and the image path are
                // all non-null; a null anywhere in that chain takes the error branch.
                if (lesson != null && lesson.getLessonExplanation() != null && lesson.getLessonExplanation().getBgImagePath() != null) {
                    callback.postSticky(new LessonExplanationResult(lesson.getLessonExplanation().getBgImagePath()));
                } else {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("lessonContents is null"));
                    callback.postSticky(new LessonExplanationError(ErrorKind.Unknown));
                }
            }
        });
    }

}
