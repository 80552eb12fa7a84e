package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.LevelCheckResultSaverImpl;
import jp.prideno.android.datasource.ProgressRecorder;

/**
 * Binds ProgressRecorder to the LevelCheckResultSaverImpl from levelCheckResultSaverProvider, without wrapping
 * or caching it.
 */
public final class PreferencesFactory implements javax.inject.Provider<ProgressRecorder> {
  private final ServiceModule module;

  private final javax.inject.Provider<LevelCheckResultSaverImpl> levelCheckResultSaverProvider;

  public PreferencesFactory(ServiceModule module,
      javax.inject.Provider<LevelCheckResultSaverImpl> levelCheckResultSaverProvider) {
    this.module = module;
    this.levelCheckResultSaverProvider = levelCheckResultSaverProvider;
  }

  public static PreferencesFactory create(ServiceModule module,
      javax.inject.Provider<LevelCheckResultSaverImpl> levelCheckResultSaverProvider) {
    return new PreferencesFactory(module, levelCheckResultSaverProvider);
  }

  public static ProgressRecorder providePreferences(ServiceModule instance,
      LevelCheckResultSaverImpl levelCheckResultSaver) {
    // Any return value is dropped; only the call's effect on the module counts. It runs before the
    // null check, so a null levelCheckResultSaver reaches it first.
    instance.adaptProgressRecorder(levelCheckResultSaver);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(levelCheckResultSaver, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProgressRecorder get() {
    return providePreferences(module, levelCheckResultSaverProvider.get());
  }
}
