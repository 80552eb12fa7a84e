/*
 * Builds QuickWordQuizScoreGateway instances from providers of the API service factory, the auth
 * store and the teacher source.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.api.exception.ApiServiceFactory;

public final class QuickWordQuizScoreGatewayFactory implements Provider {
  private final Provider<ApiServiceFactory> apiClientProvider;
  private final Provider<AuthStore> sessionProvider;
  private final Provider<TeacherSource> teacherProvider;

  public QuickWordQuizScoreGatewayFactory(Provider<ApiServiceFactory> apiClientProvider,
      Provider<AuthStore> sessionProvider, Provider<TeacherSource> teacherProvider) {
    this.apiClientProvider = apiClientProvider;
    this.sessionProvider = sessionProvider;
    this.teacherProvider = teacherProvider;
  }

  /**
   * Static shortcut for the constructor; none of the providers is called until get.
   */
  public static QuickWordQuizScoreGatewayFactory create(Provider<ApiServiceFactory> apiClientProvider,
      Provider<AuthStore> sessionProvider, Provider<TeacherSource> teacherProvider) {
    return new QuickWordQuizScoreGatewayFactory(apiClientProvider, sessionProvider, teacherProvider);
  }

  /**
   * Each call draws all three dependencies anew and returns a fresh gateway.
   */
  @Override
  public QuickWordQuizScoreGateway get() {
    return new QuickWordQuizScoreGateway(apiClientProvider.get(), sessionProvider.get(), teacherProvider.get());
  }
}
