/*
 * Saves a study target built from a double on one worker thread and reports SpeedSuccess or
 * SpeedError through sticky EventBus events. The returned Future only marks when the attempt has
 * finished.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import de.greenrobot.event.EventBus;
import jp.prideno.android.domain.entity.StudyTarget;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.datasource.StudyTargetStore;
import retrofit2.HttpException;

/**
 * 【UseCase】学習目標を保存するユースケースです。
 */
public class StudyTargetSaverImpl implements StudyTargetSaver {

    private ExecutorService executor;

    private StudyTargetStore repository;

    private EventBus eventBus;

    /**
     * @param repository 学習目標に関するリポジトリ。
     * @param eventBus イベントバス
     */
    public StudyTargetSaverImpl(StudyTargetStore repository, EventBus eventBus) {
        // A plain single-thread executor, so saves run one at a time in call order.
        executor = Executors.newSingleThreadExecutor();
        this.repository = repository;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> applySpeed(final double value) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                // Building the StudyTarget happens inside the try, so a value whose constructor
                // throws is also reported as SpeedError with Unknown. No failure here is sent to
                // Crashlytics.
                try {
                    StudyTarget target = new StudyTarget(value);
                    repository.setTarget(target);
                    eventBus.postSticky(new SpeedSuccess());
                } catch (HttpException ne) {
                    // HttpException maps to Network. This catch must stay ahead of the general one below.
                    eventBus.postSticky(new SpeedError(ErrorKind.Network));
                } catch (Exception ex) {
                    eventBus.postSticky(new SpeedError(ErrorKind.Unknown));
                }
            }
        });
    }
}
