/*
 * Binds WantSkillStore to the WantSkillHolderImpl that sourceProvider gives. It calls
 * adaptWantSkillStore on that object and returns the same object, storing nothing between get()
 * calls.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.WantSkillHolderImpl;
import jp.prideno.android.datasource.WantSkillStore;

public final class HandlerFactory implements javax.inject.Provider<WantSkillStore> {
  private final ServiceModule module;

  private final javax.inject.Provider<WantSkillHolderImpl> sourceProvider;

  public HandlerFactory(ServiceModule module,
      javax.inject.Provider<WantSkillHolderImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static HandlerFactory create(ServiceModule module,
      javax.inject.Provider<WantSkillHolderImpl> sourceProvider) {
    return new HandlerFactory(module, sourceProvider);
  }

  public static WantSkillStore provideHandler(ServiceModule instance, WantSkillHolderImpl source) {
    // Its return value is ignored. Because it comes before the null check, a null holder is passed
    // to the module and only then rejected with NullPointerException.
    instance.adaptWantSkillStore(source);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WantSkillStore get() {
    return provideHandler(module, sourceProvider.get());
  }
}
