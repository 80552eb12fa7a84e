/*
 * Supplies PlaybackSettings by passing a SettingStore from its provider to the module's
 * providePlaybackSettings on each get().
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.SettingStore;
import jp.prideno.android.usecase.PlaybackSettings;

public final class ProvideUserFactory implements Provider<PlaybackSettings> {
  private final ObjectFactory module;

  private final Provider<SettingStore> settingStoreProvider;

  public ProvideUserFactory(ObjectFactory module, Provider<SettingStore> settingStoreProvider) {
    this.module = module;
    this.settingStoreProvider = settingStoreProvider;
  }

  @Override
  public PlaybackSettings get() {
    // The store is fetched anew on each call and the result is not kept.
    return proxyProvideUser(module, settingStoreProvider.get());
  }

  public static PlaybackSettings proxyProvideUser(ObjectFactory instance,
      SettingStore settingStore) {
    // A null module result throws NullPointerException.
    return Preconditions.checkNotNull(instance.providePlaybackSettings(settingStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
