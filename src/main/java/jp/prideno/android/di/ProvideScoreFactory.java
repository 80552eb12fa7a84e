/*
 * Supplies a SpeakingResultView by passing a UserStore, a ListeningPlayer and the EventBus to the
 * module's provideSpeakingResultView. get() fetches the three each time, and the static proxy
 * makes the call and rejects null.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.ListeningPlayer;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.usecase.SpeakingResultView;

public final class ProvideScoreFactory implements Provider<SpeakingResultView> {
  private final ObjectFactory module;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<ListeningPlayer> listeningPlayerProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideScoreFactory(ObjectFactory module, Provider<UserStore> userStoreProvider,
      Provider<ListeningPlayer> listeningPlayerProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.userStoreProvider = userStoreProvider;
    this.listeningPlayerProvider = listeningPlayerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public SpeakingResultView get() {
    // The providers are queried in parameter order, starting with the user store, and nothing is
    // cached.
    return proxyProvideScore(module, userStoreProvider.get(), listeningPlayerProvider.get(),
        eventBusProvider.get());
  }

  public static SpeakingResultView proxyProvideScore(ObjectFactory instance,
      UserStore userStore, ListeningPlayer listeningPlayer, de.greenrobot.event.EventBus eventBus) {
    // A null module result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSpeakingResultView(userStore, listeningPlayer, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
