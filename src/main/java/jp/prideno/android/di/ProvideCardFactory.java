package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.SettingStore;
import jp.prideno.android.usecase.ListeningContract;
import jp.prideno.android.usecase.PhrasePlayerFactory;
import jp.prideno.android.usecase.QuizResultStore;

public final class ProvideCardFactory implements Provider<ListeningContract> {
  /**
   * Passes all five arguments, in order, to provideListeningContract. A null result throws
   * NullPointerException with the message below.
   */
  public static ListeningContract proxyProvideCard(ObjectFactory instance,
      LessonContentsSource lessonContentsSource, SettingStore settingStore,
      PhrasePlayerFactory phrasePlayerFactory, QuizResultStore quizResultStore, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideListeningContract(lessonContentsSource, settingStore, phrasePlayerFactory, quizResultStore, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
