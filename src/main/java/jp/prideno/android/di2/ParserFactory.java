/*
 * Binds StudyContinuousSource to a StudyContinuousRepositoryImpl. Each get() asks sourceProvider
 * anew, lets the module's adaptStudyContinuousSource see the object and returns it unchanged, so
 * the bound source and the repository are the same instance.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.StudyContinuousRepositoryImpl;
import jp.prideno.android.datasource.StudyContinuousSource;

public final class ParserFactory implements javax.inject.Provider<StudyContinuousSource> {
  private final ServiceModule module;

  private final javax.inject.Provider<StudyContinuousRepositoryImpl> sourceProvider;

  public ParserFactory(ServiceModule module,
      javax.inject.Provider<StudyContinuousRepositoryImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static ParserFactory create(ServiceModule module,
      javax.inject.Provider<StudyContinuousRepositoryImpl> sourceProvider) {
    return new ParserFactory(module, sourceProvider);
  }

  public static StudyContinuousSource provideParser(ServiceModule instance,
      StudyContinuousRepositoryImpl source) {
    // Any return value is dropped. Because this runs ahead of checkNotNull, a null repository
    // reaches the module first and then triggers NullPointerException.
    instance.adaptStudyContinuousSource(source);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StudyContinuousSource get() {
    return provideParser(module, sourceProvider.get());
  }
}
