/*
 * Retrieves the user's ability list from the server under the session token, blocking until it
 * arrives.
 */
package jp.prideno.android.repository;

import java.util.List;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.UserAbilitySource;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.domain.entity.UserAbility;
import network.NetworkException;

public class UserAbilitiesGateway implements UserAbilitySource {

	private ApiServiceFactory apiClient;
	private AuthStore sessionProvider;

	public UserAbilitiesGateway(ApiServiceFactory apiClient, AuthStore sessionProvider) {
		this.apiClient = apiClient;
		this.sessionProvider = sessionProvider;
	}

	/**
	 * Builds the authenticated API, waits with blockingGet, and returns the response's list
	 * without caching.
	 */
	@Override
	public List<UserAbility> getAbilities() throws NetworkException {
		// The token is read at call time.
		return this.apiClient.createAuthenticatedApi(sessionProvider.getToken())
				.getUserAbilities().blockingGet().getUserAbilities();
	}

}
