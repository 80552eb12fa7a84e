package jp.prideno.android.di;

import android.app.Application;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.usecase.ImageBlurService;

public final class ProvideApplicationFactory implements Provider<ImageBlurService> {
  private final ObjectFactory module;

  private final Provider<Application> applicationProvider;

  private final Provider<de.greenrobot.event.EventBus> immediateIoProvider;

  public ProvideApplicationFactory(ObjectFactory module, Provider<Application> applicationProvider,
      Provider<de.greenrobot.event.EventBus> immediateIoProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.immediateIoProvider = immediateIoProvider;
  }

  @Override
  public ImageBlurService get() {
    return proxyProvideApplication(module, applicationProvider.get(), immediateIoProvider.get());
  }

  /**
   * Delegates to provideImageBlurService. A null result throws NullPointerException with this
   * message.
   */
  public static ImageBlurService proxyProvideApplication(ObjectFactory instance,
      Application application, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideImageBlurService(application, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
