/*
 * Adapts ListeningPlayer to SessionGate. clear passes straight through, and the gate counts as
 * enabled once isNarikiriSpeakingDone returns true.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.ListeningPlayer;

public class SessionStateProvider implements SessionGate {
    // repository
    private ListeningPlayer repository;

    public SessionStateProvider(ListeningPlayer sessionRepository) {
        this.repository = sessionRepository;
    }

    @Override
    public void clear() {
        repository.clear();
    }

    @Override
    public boolean isEnabled() {
        return repository.isNarikiriSpeakingDone();
    }
}
