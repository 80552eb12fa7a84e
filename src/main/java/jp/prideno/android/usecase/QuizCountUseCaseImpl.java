/*
 * Reads the current lesson contents on a single background thread. It posts the quiz count as a
 * sticky QuizCountSuccess, or a sticky QuizCountFailure with ErrorKind.Unknown when no contents
 * are loaded.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.datasource.LessonContentsSource;

public class QuizCountUseCaseImpl implements QuizCountUseCase {

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private LessonContentsSource lessonContentRepository;
    private de.greenrobot.event.EventBus eventBus;

    public QuizCountUseCaseImpl(LessonContentsSource lessonContentRepository, de.greenrobot.event.EventBus eventBus) {
        this.lessonContentRepository = lessonContentRepository;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> loadQuizCount() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                // There is no try/catch, so an exception from getCurrent or getNumOfQuizzes is
                // kept in the returned Future and no event is posted. Only a null result produces
                // a failure event.
                LessonContents lessonContents = lessonContentRepository.getCurrent();
                if (lessonContents == null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("GetNumOfQuizzesUseCase: lessonContents is null"));
                    eventBus.postSticky(new QuizCountFailure(ErrorKind.Unknown));
                    return;
                }

                eventBus.postSticky(new QuizCountSuccess(lessonContents.getNumOfQuizzes()));
            }
        });
    }
}
