/*
 * Reports a user-referral event to the server by its type ID, using the current session token.
 */
package jp.prideno.android.repository;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.UserEventReporter;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.domain.valueobject.UserReferredEventType;
import jp.prideno.android.infra.api.request.SaveUserReferredEventRequest;
import network.NetworkException;

public class UserReferredEventGateway implements UserEventReporter {
	private ApiServiceFactory apiClient;
	private AuthStore sessionProvider;

	public UserReferredEventGateway(ApiServiceFactory apiClient, AuthStore sessionProvider) {
		this.apiClient = apiClient;
		this.sessionProvider = sessionProvider;
	}

	/**
	 * Sends only the event's ID and waits with blockingAwait, so the call returns only after the
	 * post completes; nothing is stored locally.
	 */
	@Override
	public void report(UserReferredEventType event) throws NetworkException {
		this.apiClient.createAuthenticatedApi(sessionProvider.getToken())
				.postUserReferral(new SaveUserReferredEventRequest(event.getId())).blockingAwait();
	}
}
