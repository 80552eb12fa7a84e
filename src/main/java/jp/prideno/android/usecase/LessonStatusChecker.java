/*
 * Runs toggle on one background thread. It reads isAvailable for the lesson and posts
 * FavoriteState with the negated value. Failures become Failure events: Network for
 * retrofit2.HttpException, and Unknown, with a Crashlytics record, for anything else. The source
 * is not written to here; only the negated read is reported.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.datasource.LiaisonTrainingSource;
import jp.prideno.android.download.ErrorKind;

public class LessonStatusChecker implements FavoriteToggler {

    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private LiaisonTrainingSource lessonRepository;
    private de.greenrobot.event.EventBus eventBus;

    public LessonStatusChecker(LiaisonTrainingSource lessonRepository, de.greenrobot.event.EventBus eventBus) {
        this.lessonRepository = lessonRepository;
        this.eventBus = eventBus;
    }

    @Override
    public void toggle(final int lessonId) {
        // The Future is discarded, so callers learn the result only from the sticky event.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // For example, isAvailable returning true gives enabled false.
                    boolean enabled = !lessonRepository.isAvailable(lessonId);
                    eventBus.postSticky(new FavoriteState(lessonId, enabled));
                } catch(retrofit2.HttpException e){
                    eventBus.postSticky(new Failure(ErrorKind.Network));
                } catch(Exception e){
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new Failure(ErrorKind.Unknown));
                }
            }
        });
    }
}
