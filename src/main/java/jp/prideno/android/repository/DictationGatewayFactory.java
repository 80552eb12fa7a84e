/*
 * Builds DictationGateway instances by pulling an API service factory, an auth store and a teacher
 * source from their providers.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.api.exception.ApiServiceFactory;

public final class DictationGatewayFactory implements Provider {
	private final Provider<ApiServiceFactory> apiClientProvider;
	private final Provider<AuthStore> sessionProvider;
	private final Provider<TeacherSource> teacherProvider;

	public DictationGatewayFactory(Provider<ApiServiceFactory> apiClientProvider,
			Provider<AuthStore> sessionProvider, Provider<TeacherSource> teacherProvider) {
		this.apiClientProvider = apiClientProvider;
		this.sessionProvider = sessionProvider;
		this.teacherProvider = teacherProvider;
	}

	/**
	 * Static shortcut for the constructor; it keeps the same three providers without calling them
	 * yet.
	 */
	public static DictationGatewayFactory create(Provider<ApiServiceFactory> apiClientProvider,
			Provider<AuthStore> sessionProvider, Provider<TeacherSource> teacherProvider) {
		return new DictationGatewayFactory(apiClientProvider, sessionProvider, teacherProvider);
	}

	/**
	 * Each call asks all three providers afresh and returns a new gateway, so this factory keeps
	 * no gateway between calls.
	 */
	@Override
	public DictationGateway get() {
		return new DictationGateway(apiClientProvider.get(), sessionProvider.get(), teacherProvider.get());
	}
}
