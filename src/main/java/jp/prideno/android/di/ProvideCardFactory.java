/*
 * Supplies a ListeningContract that the module's provideListeningContract builds from five
 * dependencies: lesson contents, settings, a phrase player factory, quiz results and the event
 * bus. The constructor only stores the module and the providers. get() fetches one value from each
 * provider and hands them to the static proxy, which calls the module and rejects a null result.
 * Nothing is kept between calls.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.SettingStore;
import jp.prideno.android.usecase.ListeningContract;
import jp.prideno.android.usecase.PhrasePlayerFactory;
import jp.prideno.android.usecase.QuizResultStore;

public final class ProvideCardFactory implements Provider<ListeningContract> {
  private final ObjectFactory module;

  private final Provider<LessonContentsSource> lessonContentsSourceProvider;

  private final Provider<SettingStore> settingStoreProvider;

  private final Provider<PhrasePlayerFactory> phrasePlayerFactoryProvider;

  private final Provider<QuizResultStore> quizResultStoreProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideCardFactory(ObjectFactory module,
      Provider<LessonContentsSource> lessonContentsSourceProvider,
      Provider<SettingStore> settingStoreProvider,
      Provider<PhrasePlayerFactory> phrasePlayerFactoryProvider,
      Provider<QuizResultStore> quizResultStoreProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.lessonContentsSourceProvider = lessonContentsSourceProvider;
    this.settingStoreProvider = settingStoreProvider;
    this.phrasePlayerFactoryProvider = phrasePlayerFactoryProvider;
    this.quizResultStoreProvider = quizResultStoreProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ListeningContract get() {
    // The providers are called left to right in the proxy's parameter order, and an exception from
    // any of them stops the call before the module runs.
    return proxyProvideCard(module, lessonContentsSourceProvider.get(), settingStoreProvider.get(),
        phrasePlayerFactoryProvider.get(), quizResultStoreProvider.get(),
        eventBusProvider.get());
  }

  public static ListeningContract proxyProvideCard(ObjectFactory instance,
      LessonContentsSource lessonContentsSource, SettingStore settingStore,
      PhrasePlayerFactory phrasePlayerFactory, QuizResultStore quizResultStore, de.greenrobot.event.EventBus eventBus) {
    // Callers that already hold the five dependencies can get the same checked result from this
    // static form without a factory instance, and a null return throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideListeningContract(lessonContentsSource, settingStore, phrasePlayerFactory, quizResultStore, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
