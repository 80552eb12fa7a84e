/*
 * Stores and reads the playback speed in SettingStore on a background thread and posts the outcome
 * as a sticky event.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.datasource.SettingStore;

public class SpeedControllerImpl implements SpeedController {
    private SettingStore repository;
    private de.greenrobot.event.EventBus eventBus;
    /**
     * A single worker thread runs tasks in submit order, so requestSpeed after setSpeed reads the
     * newly stored speed.
     */
    private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public SpeedControllerImpl(SettingStore repository, de.greenrobot.event.EventBus eventBus) {
        this.repository = repository;
        this.eventBus = eventBus;
    }

    @Override
    public void setSpeed(final Speed speed) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // No exception is caught: if the store throws, the exception stays in the
                // discarded Future and no event is posted.
                repository.setSpeed(speed);

                eventBus.postSticky(new SpeedChanged(speed));
            }
        });
    }

    @Override
    public void requestSpeed() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Speed speed = repository.getSetting().getCurrentSpeed();
                eventBus.postSticky(new CurrentSpeedLoaded(speed));
            }
        });
    }
}
