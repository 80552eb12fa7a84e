package jp.prideno.android.usecase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.datasource.LevelCheckQuizSource;

/**
 * Loads the level-check quiz cache off the caller's thread. execute returns before the load
 * happens.
 */
public class BackgroundTaskRunner implements AsyncAction {

    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private LevelCheckQuizSource service;

    public BackgroundTaskRunner(LevelCheckQuizSource service) {
        this.service = service;
    }

    @Override
    public void execute() {
        // There is only one thread, so repeated calls load the cache one after another in call
        // order.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                service.loadCache();
            }
        });
    }

}
