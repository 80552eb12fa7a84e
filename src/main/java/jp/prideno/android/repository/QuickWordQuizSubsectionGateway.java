/*
 * Loads the quiz subsections belonging to a section from the server, using the current session
 * token and blocking for the reply.
 */
package jp.prideno.android.repository;

import java.util.List;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.QuickWordQuizSubsectionSource;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.domain.entity.QuickWordQuizSubsection;
import network.NetworkException;

public class QuickWordQuizSubsectionGateway implements QuickWordQuizSubsectionSource {
	private ApiServiceFactory apiClient;
	private AuthStore sessionProvider;

	public QuickWordQuizSubsectionGateway(ApiServiceFactory apiClient, AuthStore sessionProvider) {
		this.apiClient = apiClient;
		this.sessionProvider = sessionProvider;
	}

	/**
	 * The section ID goes straight into the request without checks; the list from the response is
	 * returned as-is.
	 */
	@Override
	public List<QuickWordQuizSubsection> getSubsections(final int sectionId) throws NetworkException {
		return this.apiClient.createAuthenticatedApi(sessionProvider.getToken())
				.getQuickWordQuizSubsections(sectionId).blockingGet().getSubsections();
	}
}
