package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.IntentChecker;
import jp.prideno.android.usecase.SnsLoginHandler;

public final class ProvideQuestionFactory implements Provider<SnsLoginHandler> {
  /**
   * Delegates to provideSnsLoginHandler. A null result throws NullPointerException with this
   * message.
   */
  public static SnsLoginHandler proxyProvideQuestion(ObjectFactory instance,
      IntentChecker intentChecker, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideSnsLoginHandler(intentChecker, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
