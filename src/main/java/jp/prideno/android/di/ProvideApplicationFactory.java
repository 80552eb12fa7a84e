/*
 * Supplies an ImageBlurService by passing the Application and the EventBus from their providers to
 * the module's provideImageBlurService, anew on each get().
 */
package jp.prideno.android.di;

import android.app.Application;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.usecase.ImageBlurService;

public final class ProvideApplicationFactory implements Provider<ImageBlurService> {
  private final ObjectFactory module;

  private final Provider<Application> applicationProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideApplicationFactory(ObjectFactory module, Provider<Application> applicationProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ImageBlurService get() {
    // Each call pulls the Application before the event bus and keeps no result.
    return proxyProvideApplication(module, applicationProvider.get(), eventBusProvider.get());
  }

  public static ImageBlurService proxyProvideApplication(ObjectFactory instance,
      Application application, de.greenrobot.event.EventBus eventBus) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideImageBlurService(application, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
