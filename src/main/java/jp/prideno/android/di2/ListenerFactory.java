/*
 * Binds LiaisonTrainingSource to the LiaisonTrainingSessionImpl from sourceProvider. Each get()
 * fetches an instance, passes it through the module's adaptLiaisonTrainingSource and returns that
 * very instance, so this factory adds no lifetime of its own.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.LiaisonTrainingSessionImpl;
import jp.prideno.android.datasource.LiaisonTrainingSource;

public final class ListenerFactory implements javax.inject.Provider<LiaisonTrainingSource> {
  private final ServiceModule module;

  private final javax.inject.Provider<LiaisonTrainingSessionImpl> sourceProvider;

  public ListenerFactory(ServiceModule module,
      javax.inject.Provider<LiaisonTrainingSessionImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static ListenerFactory create(ServiceModule module,
      javax.inject.Provider<LiaisonTrainingSessionImpl> sourceProvider) {
    return new ListenerFactory(module, sourceProvider);
  }

  public static LiaisonTrainingSource provideListener(ServiceModule instance,
      LiaisonTrainingSessionImpl source) {
    // Whatever this returns is discarded. Because it runs before the null check, a null session
    // reaches the module first, and the check then throws NullPointerException.
    instance.adaptLiaisonTrainingSource(source);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LiaisonTrainingSource get() {
    return provideListener(module, sourceProvider.get());
  }
}
