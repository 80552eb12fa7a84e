/*
 * Loads the current lesson's commentary on a private single-thread executor and publishes the
 * outcome as a sticky EventBus event. Tasks run one at a time in submission order, and each ends
 * with either a LessonCommentaryResult or a LessonCommentaryError(Unknown); failures are also
 * recorded to Crashlytics.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.domain.entity.Commentary;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.download.ErrorKind;

public class LessonCommentaryUseCase implements LessonCommentaryContract {

    private LessonContentsSource lessonRepository;
    private de.greenrobot.event.EventBus callback;

    private ExecutorService executor;

    public LessonCommentaryUseCase(LessonContentsSource lessonRepository,
                                   de.greenrobot.event.EventBus callback) {
        executor = Executors.newSingleThreadExecutor();

        this.lessonRepository = lessonRepository;
        this.callback = callback;
    }

    @Override
    public void loadCommentary() {
        // The Future is discarded; the outcome is reported only through callback.postSticky.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    LessonContents lesson = lessonRepository.getCurrent();
                    // Success needs a lesson, a non-empty phrase list and a commentary; phrases
                    // are checked but not passed on, so a lesson with no phrases fails even when
                    // its commentary exists.
                    if (lesson != null && lesson.getPhrases() != null && lesson.getPhrases().size() > 0 && lesson.getCommentary() != null) {
                        Commentary commentary = lesson.getCommentary();

                        callback.postSticky(new LessonCommentaryResult(commentary.getMovieReferenceId(),
                                commentary.getPointCommentaries(),
                                lesson.getGrammarCommentaries(),
                                lesson.getImportantExpressions()));
                    } else {
                        // Every failed check above gets the same message and ErrorKind.Unknown,
                        // whichever part was missing.
                        FirebaseCrashlytics.getInstance().recordException(new Exception("lessonContents is null"));
                        callback.postSticky(new LessonCommentaryError(ErrorKind.Unknown));
                    }
                } catch (Exception e) {
                    // Any exception, including one from the repository, is logged and turned into
                    // the same Unknown error, so no network-specific kind is produced here.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    callback.postSticky(new LessonCommentaryError(ErrorKind.Unknown));
                }
            }
        });
    }

}
