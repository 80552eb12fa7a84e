/*
 * Binds WeeklyReportSource to the WeeklyReportLoader from sourceProvider. get() fetches a loader,
 * passes it to the module's adaptWeeklyReportSource, then returns that same loader after a null
 * check. The factory holds no instance of its own.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.WeeklyReportLoader;
import jp.prideno.android.datasource.WeeklyReportSource;

public final class ExecutorFactory implements javax.inject.Provider<WeeklyReportSource> {
  private final ServiceModule module;

  private final javax.inject.Provider<WeeklyReportLoader> sourceProvider;

  public ExecutorFactory(ServiceModule module,
      javax.inject.Provider<WeeklyReportLoader> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static ExecutorFactory create(ServiceModule module,
      javax.inject.Provider<WeeklyReportLoader> sourceProvider) {
    return new ExecutorFactory(module, sourceProvider);
  }

  public static WeeklyReportSource provideExecutor(ServiceModule instance,
      WeeklyReportLoader source) {
    // Any result of this call is dropped. Because it precedes the null check, the module sees a
    // null loader before the exception is thrown.
    instance.adaptWeeklyReportSource(source);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WeeklyReportSource get() {
    return provideExecutor(module, sourceProvider.get());
  }
}
