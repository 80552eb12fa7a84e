package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.QuickWordQuizSource;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.usecase.QuickWordQuizCollector;
import jp.prideno.android.usecase.QuickWordQuizController;

public final class ProvideSyncFactory implements Provider<QuickWordQuizController> {
  /**
   * Passes all four arguments, in the same order, to provideQuickWordQuizController. A null result
   * throws NullPointerException with the message below.
   */
  public static QuickWordQuizController proxyProvideSync(ObjectFactory instance,
      QuickWordQuizSource quickWordQuizSource, UserStore userStore,
      QuickWordQuizCollector quickWordQuizCollector, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideQuickWordQuizController(quickWordQuizSource, userStore, quickWordQuizCollector, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
