package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.data.quickresponse.source.QuickResponseSource;
import jp.prideno.android.domain.quickresponse.loader.QuickResponseLoader;

public final class ProvideSpeechCoreFactory implements Provider<QuickResponseLoader> {
  /**
   * Delegates to provideQuickResponseLoader. A null result throws NullPointerException with the
   * message below.
   */
  public static QuickResponseLoader proxyProvideSpeechCore(ObjectFactory instance,
      QuickResponseSource quickResponseSource, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideQuickResponseLoader(quickResponseSource, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
