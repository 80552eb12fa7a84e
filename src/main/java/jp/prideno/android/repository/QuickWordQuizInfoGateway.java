/*
 * Fetches quiz information from the server under the current session token, blocking until it
 * arrives.
 */
package jp.prideno.android.repository;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.QuickWordQuizInfoSource;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.domain.entity.QuickWordQuizInfo;
import network.NetworkException;

public class QuickWordQuizInfoGateway implements QuickWordQuizInfoSource {

	private ApiServiceFactory apiClient;
	private AuthStore sessionProvider;

	public QuickWordQuizInfoGateway(ApiServiceFactory apiClient, AuthStore sessionProvider) {
		this.apiClient = apiClient;
		this.sessionProvider = sessionProvider;
	}

	/**
	 * Builds an authenticated API from the token read now, waits on blockingGet, and unwraps the
	 * info from the response without any local caching.
	 */
	@Override
	public QuickWordQuizInfo getInfo() throws NetworkException {
		return this.apiClient
				.createAuthenticatedApi(sessionProvider.getToken()).getQuickWordQuizInfo().blockingGet()
				.getQuickWordQuizInfo();
	}

}
