/*
 * Provider that creates a new WeeklyReportLoader on each get call, taking the API factory and the
 * session from their providers at that moment. The static create method does the same as calling
 * the constructor.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.api.exception.ApiServiceFactory;

public final class WeeklyReportLoaderFactory implements Provider<WeeklyReportLoader> {
  private final Provider<ApiServiceFactory> apiFactoryProvider;
  private final Provider<AuthStore> sessionProvider;

  public WeeklyReportLoaderFactory(Provider<ApiServiceFactory> apiFactoryProvider, Provider<AuthStore> sessionProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public WeeklyReportLoader get() {
    // A new loader is built each time; it keeps no report between calls.
    return new WeeklyReportLoader(apiFactoryProvider.get(), sessionProvider.get());
  }

  public static WeeklyReportLoaderFactory create(Provider<ApiServiceFactory> apiFactoryProvider,
      Provider<AuthStore> sessionProvider) {
    return new WeeklyReportLoaderFactory(apiFactoryProvider, sessionProvider);
  }
}
