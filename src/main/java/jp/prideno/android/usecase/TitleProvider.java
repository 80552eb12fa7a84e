/*
 * Serves the session token by returning AuthStore's stored token as is, with no caching or checks
 * of its own.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.AuthStore;

public class TitleProvider implements SessionTokenProvider {
    // repository
    private AuthStore repository;

    public TitleProvider(AuthStore userRepository) {
        this.repository = userRepository;
    }

    @Override
    public String getSessionToken() {
        return repository.getToken();
    }
}
