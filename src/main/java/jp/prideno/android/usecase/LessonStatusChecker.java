package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.datasource.LiaisonTrainingSource;
import jp.prideno.android.download.ErrorKind;

public class LessonStatusChecker implements FavoriteToggler {

    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private LiaisonTrainingSource lessonRepository;
    private h.a.a.c eventBus;

    public LessonStatusChecker(LiaisonTrainingSource lessonRepository, h.a.a.c eventBus) {
        this.lessonRepository = lessonRepository;
        this.eventBus = eventBus;
    }

    /**
     * Runs on a single background thread. The reported state is the inverse of isAvailable at the
     * time the task runs, and nothing is written back here.
     */
    @Override
    public void toggle(final int lessonId) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean enabled = !lessonRepository.isAvailable(lessonId);
                    eventBus.k(new FavoriteState(lessonId, enabled));
                } catch(p.j_2 e){
                    eventBus.k(new Failure(ErrorKind.Network));
                } catch(Exception e){
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.k(new Failure(ErrorKind.Unknown));
                }
            }
        });
    }
}
