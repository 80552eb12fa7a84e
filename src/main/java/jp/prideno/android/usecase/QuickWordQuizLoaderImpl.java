/*
 * Loads quiz info on one background thread and reports the outcome only as sticky bus events. A
 * non-null result posts QuickWordQuizLoaded. A null result is recorded to Crashlytics as a created
 * exception and posted as an Unknown error. retrofit2.HttpException becomes a Network error, and
 * any other exception is recorded and becomes Unknown.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.datasource.QuickWordQuizInfoSource;
import jp.prideno.android.domain.entity.QuickWordQuizInfo;
import jp.prideno.android.download.ErrorKind;

public class QuickWordQuizLoaderImpl implements QuickWordQuizLoader{

    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private QuickWordQuizInfoSource quickWordQuizRepository;
    private de.greenrobot.event.EventBus eventBus;

    public QuickWordQuizLoaderImpl(QuickWordQuizInfoSource quickWordQuizRepository,
                                   de.greenrobot.event.EventBus eventBus) {
        this.quickWordQuizRepository = quickWordQuizRepository;
        this.eventBus = eventBus;
    }

    @Override
    public void load() {
        // The Future is dropped. Repeated load calls queue and run in order, and each posts its
        // own sticky event, which replaces the earlier sticky event of the same type.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    QuickWordQuizInfo quickWordQuizInfo = quickWordQuizRepository.getInfo();
                    if(quickWordQuizInfo != null) {
                        eventBus.postSticky(new QuickWordQuizLoaded(quickWordQuizInfo));
                    } else {
                        // A null result is treated as a failure, so subscribers never get
                        // QuickWordQuizLoaded with null info.
                        FirebaseCrashlytics.getInstance()
                                .recordException(new Exception("quickWordQuizInfo is null"));
                        eventBus.postSticky(new QuickWordQuizError(ErrorKind.Unknown));
                    }
                } catch(retrofit2.HttpException e) {
                    eventBus.postSticky(new QuickWordQuizError(ErrorKind.Network));
                } catch(Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new QuickWordQuizError(ErrorKind.Unknown));
                }
            }
        });
    }

}
