/*
 * Supplies a SnsLoginHandler by passing an IntentChecker and the EventBus from their providers to
 * the module's provideSnsLoginHandler on each get().
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.IntentChecker;
import jp.prideno.android.usecase.SnsLoginHandler;

public final class ProvideQuestionFactory implements Provider<SnsLoginHandler> {
  private final ObjectFactory module;

  private final Provider<IntentChecker> intentCheckerProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideQuestionFactory(ObjectFactory module, Provider<IntentChecker> intentCheckerProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.intentCheckerProvider = intentCheckerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public SnsLoginHandler get() {
    // The intent checker is fetched before the event bus, and no result is stored.
    return proxyProvideQuestion(module, intentCheckerProvider.get(), eventBusProvider.get());
  }

  public static SnsLoginHandler proxyProvideQuestion(ObjectFactory instance,
      IntentChecker intentChecker, de.greenrobot.event.EventBus eventBus) {
    // A null module result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSnsLoginHandler(intentChecker, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
