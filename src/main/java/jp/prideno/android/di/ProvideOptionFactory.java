/*
 * Supplies a PhrasePlayerFactory by passing a PlayerFactory from its provider to the module's
 * providePhrasePlayerFactory on each get().
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.usecase.PhrasePlayerFactory;
import jp.prideno.android.usecase.PlayerFactory;

public final class ProvideOptionFactory implements Provider<PhrasePlayerFactory> {
  private final ObjectFactory module;

  private final Provider<PlayerFactory> playerFactoryProvider;

  public ProvideOptionFactory(ObjectFactory module,
      Provider<PlayerFactory> playerFactoryProvider) {
    this.module = module;
    this.playerFactoryProvider = playerFactoryProvider;
  }

  @Override
  public PhrasePlayerFactory get() {
    // The PlayerFactory is fetched anew on each call and nothing is cached.
    return proxyProvideOption(module, playerFactoryProvider.get());
  }

  public static PhrasePlayerFactory proxyProvideOption(ObjectFactory instance,
      PlayerFactory playerFactory) {
    // A null module result throws NullPointerException.
    return Preconditions.checkNotNull(instance.providePhrasePlayerFactory(playerFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
