/*
 * Fetches the continuous-study record on one worker thread and publishes it as a sticky
 * StudyContinuousResult. On failure it posts a StudyContinuousLoadError, with Network for an
 * HttpException and Unknown for anything else. The returned Future only tells the caller when this
 * has happened; the data travels by event.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import de.greenrobot.event.EventBus;
import jp.prideno.android.domain.valueobject.StudyContinuous;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.datasource.StudyContinuousSource;
import retrofit2.HttpException;

/**
 * 【UseCase】連続学習状況を取得するユースケースです。
 */
public class StudyContinuousLoaderImpl implements StudyContinuousLoader {

    private ExecutorService executor;

    private StudyContinuousSource studyRepository;

    private EventBus eventBus;

    /**
     * コンストラクタです。
     *
     * @param studyRepository 学習実績状況に関するリポジトリ
     * @param eventBus イベントバス
     */
    public StudyContinuousLoaderImpl(StudyContinuousSource studyRepository,
                                  EventBus eventBus) {
        // Each instance owns its thread, so overlapping load calls are queued, and the later
        // result replaces the earlier sticky event of the same type.
        executor = Executors.newSingleThreadScheduledExecutor();
        this.studyRepository = studyRepository;
        this.eventBus = eventBus;
    }

    /**
     * Returns immediately. Subscribers read the sticky event, which also reaches subscribers that
     * register after it was posted.
     */
    @Override
    public Future<?> load() {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                // A null record from the repository is not checked; it is posted inside the result
                // as it is.
                try {
                    // リポジトリからStudyContinuousデータを取得します。
                    StudyContinuous studyContinuous = studyRepository.getStudyContinuous();
                    // 取得結果をイベントバスで通知します。
                    eventBus.postSticky(new StudyContinuousResult(studyContinuous));
                } catch (HttpException ne) {
                    // 通信エラーが発生した場合の処理を行います。
                    eventBus.postSticky(new StudyContinuousLoadError(ErrorKind.Network));
                } catch (Exception ex) {
                    // Only unexpected exceptions are recorded; a HttpException is reported as Network
                    // without a Crashlytics entry.
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    // その他想定外のエラーが発生した場合の処理を行います。
                    eventBus.postSticky(new StudyContinuousLoadError(ErrorKind.Unknown));
                }
            }
        });
    }
}
