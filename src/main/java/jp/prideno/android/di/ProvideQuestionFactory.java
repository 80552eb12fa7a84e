package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.IntentChecker;
import jp.prideno.android.usecase.SnsLoginHandler;

public final class ProvideQuestionFactory implements Provider<SnsLoginHandler> {
  private final ObjectFactory module;

  private final Provider<IntentChecker> intentCheckerProvider;

  private final Provider<de.greenrobot.event.EventBus> immediateIoProvider;

  public ProvideQuestionFactory(ObjectFactory module, Provider<IntentChecker> intentCheckerProvider,
      Provider<de.greenrobot.event.EventBus> immediateIoProvider) {
    this.module = module;
    this.intentCheckerProvider = intentCheckerProvider;
    this.immediateIoProvider = immediateIoProvider;
  }

  @Override
  public SnsLoginHandler get() {
    return proxyProvideQuestion(module, intentCheckerProvider.get(), immediateIoProvider.get());
  }

  /**
   * Delegates to provideSnsLoginHandler. A null result throws NullPointerException with this
   * message.
   */
  public static SnsLoginHandler proxyProvideQuestion(ObjectFactory instance,
      IntentChecker intentChecker, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideSnsLoginHandler(intentChecker, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
