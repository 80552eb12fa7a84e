/*
 * Binds QuickWordQuizSubsectionSource to the QuickWordQuizSubsectionGateway that sourceProvider
 * yields. get() fetches the gateway, passes it to the module's adaptQuickWordQuizSubsectionSource,
 * null-checks it and returns the same object. The static provideProcessor does the last three
 * steps for a caller that already holds a gateway.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.QuickWordQuizSubsectionGateway;
import jp.prideno.android.datasource.QuickWordQuizSubsectionSource;

public final class ProcessorFactory implements javax.inject.Provider<QuickWordQuizSubsectionSource> {
  private final ServiceModule module;

  private final javax.inject.Provider<QuickWordQuizSubsectionGateway> sourceProvider;

  public ProcessorFactory(ServiceModule module,
      javax.inject.Provider<QuickWordQuizSubsectionGateway> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static ProcessorFactory create(ServiceModule module,
      javax.inject.Provider<QuickWordQuizSubsectionGateway> sourceProvider) {
    return new ProcessorFactory(module, sourceProvider);
  }

  public static QuickWordQuizSubsectionSource provideProcessor(ServiceModule instance,
      QuickWordQuizSubsectionGateway source) {
    // Its result is discarded. Because it comes before the null check, a null gateway reaches the
    // module first.
    instance.adaptQuickWordQuizSubsectionSource(source);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public QuickWordQuizSubsectionSource get() {
    return provideProcessor(module, sourceProvider.get());
  }
}
