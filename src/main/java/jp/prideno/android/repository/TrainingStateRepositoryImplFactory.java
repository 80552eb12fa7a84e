/*
 * Provider that builds a new TrainingStateRepositoryImpl on every get call from a TrackPreferences
 * provider and a TrackPersistencePreferences provider; the static create method only forwards both
 * to the constructor.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;
import jp.prideno.android.homebanner.TrackPersistencePreferences;
import jp.prideno.android.homebanner.TrackPreferences;

public final class TrainingStateRepositoryImplFactory implements Provider {
    private final Provider<TrackPreferences> trainingStateProvider;
    private final Provider<TrackPersistencePreferences> trainingSessionProvider;

    public TrainingStateRepositoryImplFactory(Provider<TrackPreferences> trainingStateProvider,
                               Provider<TrackPersistencePreferences> trainingSessionProvider) {
        super();
        this.trainingStateProvider = trainingStateProvider;
        this.trainingSessionProvider = trainingSessionProvider;
    }

    @Override
    public TrainingStateRepositoryImpl get() {
        // Order matters: the first argument becomes the store that clear resets, the second holds
        // the first-launch flag.
        return new TrainingStateRepositoryImpl(trainingStateProvider.get(), trainingSessionProvider.get());
    }

    public static TrainingStateRepositoryImplFactory create(Provider<TrackPreferences> trainingStateProvider,
                                         Provider<TrackPersistencePreferences> trainingSessionProvider) {
        return new TrainingStateRepositoryImplFactory(trainingStateProvider, trainingSessionProvider);
    }
}
