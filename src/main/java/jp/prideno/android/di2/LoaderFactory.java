/*
 * Binds ElapsedTimeRecorder to a ConversationCheckSaverImpl. get() takes one from sourceProvider,
 * shows it to the module through adaptElapsedTimeRecorder and returns it unchanged. No instance is
 * kept between calls.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.ConversationCheckSaverImpl;
import jp.prideno.android.datasource.ElapsedTimeRecorder;

public final class LoaderFactory implements javax.inject.Provider<ElapsedTimeRecorder> {
  private final ServiceModule module;

  private final javax.inject.Provider<ConversationCheckSaverImpl> sourceProvider;

  public LoaderFactory(ServiceModule module,
      javax.inject.Provider<ConversationCheckSaverImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static LoaderFactory create(ServiceModule module,
      javax.inject.Provider<ConversationCheckSaverImpl> sourceProvider) {
    return new LoaderFactory(module, sourceProvider);
  }

  public static ElapsedTimeRecorder provideLoader(ServiceModule instance,
      ConversationCheckSaverImpl source) {
    // Any return value is dropped. Because this precedes checkNotNull, a null saver is handed to
    // the module before the NullPointerException is raised.
    instance.adaptElapsedTimeRecorder(source);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ElapsedTimeRecorder get() {
    return provideLoader(module, sourceProvider.get());
  }
}
