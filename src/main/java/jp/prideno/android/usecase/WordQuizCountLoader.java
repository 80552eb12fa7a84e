/*
 * Reads the current LessonContents on a single background thread and posts its word quiz count as
 * a sticky ProgressCountSuccess. When no contents are available, it logs to Crashlytics and posts
 * ProgressCountFailure with ErrorKind.Unknown. loadProgressCount returns the task's Future.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.datasource.LessonContentsSource;

public class WordQuizCountLoader implements ProgressCountUseCase {
    private LessonContentsSource lessonContentsSource;

    private de.greenrobot.event.EventBus eventBus;
    private ExecutorService executor;

    public WordQuizCountLoader(LessonContentsSource lessonContentsSource,
                               de.greenrobot.event.EventBus eventBus) {
        this.executor = Executors.newSingleThreadExecutor();
        this.lessonContentsSource = lessonContentsSource;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> loadProgressCount() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                LessonContents contents = lessonContentsSource.getCurrent();
                if (contents != null) {
                    // Only the word quiz count is reported. The other quiz count in LessonContents
                    // is not added, unlike the total that LessonPreparer builds.
                    eventBus.postSticky(new ProgressCountSuccess(contents.getNumOfWordQuizzes()));
                } else {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("GetWordQuizzesUseCase: lessonContents is null"));
                    eventBus.postSticky(new ProgressCountFailure(ErrorKind.Unknown));
                }
            }
        });
    }

}
