/*
 * Binds QuickWordQuizScorer to the QuickWordQuizScoreGateway from sourceProvider. Each get()
 * fetches the gateway, passes it to adaptQuickWordQuizScorer and returns that same object, so the
 * scorer and the gateway are one instance and nothing is cached here.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.QuickWordQuizScoreGateway;
import jp.prideno.android.datasource.QuickWordQuizScorer;

public final class ValidatorFactory implements javax.inject.Provider<QuickWordQuizScorer> {
  private final ServiceModule module;

  private final javax.inject.Provider<QuickWordQuizScoreGateway> sourceProvider;

  public ValidatorFactory(ServiceModule module,
      javax.inject.Provider<QuickWordQuizScoreGateway> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static ValidatorFactory create(ServiceModule module,
      javax.inject.Provider<QuickWordQuizScoreGateway> sourceProvider) {
    return new ValidatorFactory(module, sourceProvider);
  }

  public static QuickWordQuizScorer provideValidator(ServiceModule instance,
      QuickWordQuizScoreGateway source) {
    // Any return value is dropped. Because it precedes the null check, a null gateway is handed to
    // the module before NullPointerException is thrown.
    instance.adaptQuickWordQuizScorer(source);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public QuickWordQuizScorer get() {
    return provideValidator(module, sourceProvider.get());
  }
}
