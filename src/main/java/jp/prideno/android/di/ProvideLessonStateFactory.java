/*
 * Supplies a ProgressCallback by passing a WantSkillStore from its provider to the module's
 * provideProgressCallback on each get(), and this factory uses no event bus.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.WantSkillStore;
import jp.prideno.android.usecase.ProgressCallback;

public final class ProvideLessonStateFactory implements Provider<ProgressCallback> {
  private final ObjectFactory module;

  private final Provider<WantSkillStore> wantSkillStoreProvider;

  public ProvideLessonStateFactory(ObjectFactory module,
      Provider<WantSkillStore> wantSkillStoreProvider) {
    this.module = module;
    this.wantSkillStoreProvider = wantSkillStoreProvider;
  }

  @Override
  public ProgressCallback get() {
    // The store is fetched anew on each call and the result is not kept.
    return proxyProvideLessonState(module, wantSkillStoreProvider.get());
  }

  public static ProgressCallback proxyProvideLessonState(ObjectFactory instance,
      WantSkillStore wantSkillStore) {
    // A null module result throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideProgressCallback(wantSkillStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
