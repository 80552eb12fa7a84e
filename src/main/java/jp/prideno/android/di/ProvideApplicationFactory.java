package jp.prideno.android.di;

import android.app.Application;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.usecase.ImageBlurService;

public final class ProvideApplicationFactory implements Provider<ImageBlurService> {
  /**
   * Delegates to provideImageBlurService. A null result throws NullPointerException with this
   * message.
   */
  public static ImageBlurService proxyProvideApplication(ObjectFactory instance,
      Application application, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideImageBlurService(application, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
