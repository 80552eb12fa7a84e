/*
 * Supplies a PlayerFactory by calling the module's providePlayerFactory, which takes no arguments,
 * on each get().
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.usecase.PlayerFactory;

public final class ProvideSettingsFactory implements Provider<PlayerFactory> {
  private final ObjectFactory module;

  public ProvideSettingsFactory(ObjectFactory module) {
    this.module = module;
  }

  @Override
  public PlayerFactory get() {
    return proxyProvideSettings(module);
  }

  public static PlayerFactory proxyProvideSettings(ObjectFactory instance) {
    // A null module result throws NullPointerException.
    return Preconditions.checkNotNull(instance.providePlayerFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
