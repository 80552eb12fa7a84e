/*
 * Checks on a single background worker whether a subsection is no longer available and posts the
 * answer as a sticky LessonCheckResult. HTTP errors become a LessonCheckFailure tagged Network;
 * any other exception is reported to Crashlytics and tagged Unknown.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.datasource.QuickWordQuizSource;

public class SubsectionLockChecker implements LessonUpdateChecker {

    // repository
    private QuickWordQuizSource trainingRepository;
    // event
    private de.greenrobot.event.EventBus eventBus;


    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public SubsectionLockChecker(QuickWordQuizSource trainingRepository,
                                de.greenrobot.event.EventBus eventBus) {
        this.trainingRepository = trainingRepository;
        this.eventBus = eventBus;
    }

    @Override
    public void checkLessonUpdate(final int subsectionId) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag is the inverse of availability: if isAvailable returns false for
                    // subsection 5, this posts LessonCheckResult(5, true).
                    final boolean isUpdate = !trainingRepository.isAvailable(subsectionId);
                    eventBus.postSticky(new LessonCheckResult(subsectionId, isUpdate));
                } catch (retrofit2.HttpException networkException) {
                    eventBus.postSticky(new LessonCheckFailure(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new LessonCheckFailure(ErrorKind.Unknown));
                }
            }
        });
    }
}
