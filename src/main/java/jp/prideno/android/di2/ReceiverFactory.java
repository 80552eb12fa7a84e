/*
 * Binds QuickWordQuizSource to the QuickWordQuizRepositoryImpl from sourceProvider. Each get()
 * fetches the repository, hands it to adaptQuickWordQuizSource and returns that same reference, so
 * this class adds no caching or wrapping of its own.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.QuickWordQuizRepositoryImpl;
import jp.prideno.android.datasource.QuickWordQuizSource;

public final class ReceiverFactory implements javax.inject.Provider<QuickWordQuizSource> {
  private final ServiceModule module;

  private final javax.inject.Provider<QuickWordQuizRepositoryImpl> sourceProvider;

  public ReceiverFactory(ServiceModule module,
      javax.inject.Provider<QuickWordQuizRepositoryImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static ReceiverFactory create(ServiceModule module,
      javax.inject.Provider<QuickWordQuizRepositoryImpl> sourceProvider) {
    return new ReceiverFactory(module, sourceProvider);
  }

  public static QuickWordQuizSource provideReceiver(ServiceModule instance,
      QuickWordQuizRepositoryImpl source) {
    // Any result is ignored. It runs before checkNotNull, so the module sees a null repository
    // first, and then it is rejected with NullPointerException.
    instance.adaptQuickWordQuizSource(source);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public QuickWordQuizSource get() {
    return provideReceiver(module, sourceProvider.get());
  }
}
