package jp.prideno.android.di2;

import android.app.Application;
import dagger.internal.Preconditions;
import jp.prideno.android.infra.disk.asset.CopyrightAsset;

public final class AssetStoreFactory implements javax.inject.Provider<CopyrightAsset> {
  private final ServiceModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public AssetStoreFactory(ServiceModule module,
      javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AssetStoreFactory create(ServiceModule module,
      javax.inject.Provider<Application> applicationProvider) {
    return new AssetStoreFactory(module, applicationProvider);
  }

  public static CopyrightAsset provideCopyrightAsset(ServiceModule instance,
      Application applicationContext) {
    // Throws NullPointerException with the given message if the module returns null; otherwise the
    // module's object is returned unchanged.
    return Preconditions.checkNotNull(instance.provideCopyrightAsset(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CopyrightAsset get() {
    return provideCopyrightAsset(module, applicationProvider.get());
  }
}
