package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.ListeningPlayer;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.usecase.SpeakingResultView;

public final class ProvideScoreFactory implements Provider<SpeakingResultView> {
  /**
   * Delegates to provideSpeakingResultView with the arguments in order. A null result throws
   * NullPointerException with the message below.
   */
  public static SpeakingResultView proxyProvideScore(ObjectFactory instance,
      UserStore userStore, ListeningPlayer listeningPlayer, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideSpeakingResultView(userStore, listeningPlayer, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
