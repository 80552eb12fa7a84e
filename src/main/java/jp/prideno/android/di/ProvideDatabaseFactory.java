/*
 * Supplies a NarikiriSpeakingContract by passing eight dependencies to the module's
 * provideNarikiriSpeakingContract: the Application, lesson contents, settings, the teacher source,
 * the user store, the speaking settings repository, the recorder and the event bus. The
 * constructor only stores the module and the eight providers. get() pulls one value from each and
 * forwards them to the static proxy, which calls the module and turns a null result into a
 * NullPointerException. Nothing is cached, so each get() returns whatever the module produces for
 * freshly fetched arguments.
 */
package jp.prideno.android.di;

import android.app.Application;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.SettingStore;
import jp.prideno.android.datasource.SpeakingSettingRepository;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.usecase.NarikiriSpeakingContract;
import jp.prideno.android.usecase.NarikiriSpeakingRecorder;

public final class ProvideDatabaseFactory implements Provider<NarikiriSpeakingContract> {
  private final ObjectFactory module;

  private final Provider<Application> applicationProvider;

  private final Provider<LessonContentsSource> lessonContentsSourceProvider;

  private final Provider<SettingStore> settingStoreProvider;

  private final Provider<TeacherSource> teacherSourceProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<SpeakingSettingRepository> speakingSettingRepositoryProvider;

  private final Provider<NarikiriSpeakingRecorder> narikiriSpeakingRecorderProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  /**
   * The parameter order here matches both get() and the proxy, so a dependency that is added or
   * moved has to change in all three places to stay in step.
   */
  public ProvideDatabaseFactory(ObjectFactory module, Provider<Application> applicationProvider,
      Provider<LessonContentsSource> lessonContentsSourceProvider,
      Provider<SettingStore> settingStoreProvider, Provider<TeacherSource> teacherSourceProvider,
      Provider<UserStore> userStoreProvider,
      Provider<SpeakingSettingRepository> speakingSettingRepositoryProvider,
      Provider<NarikiriSpeakingRecorder> narikiriSpeakingRecorderProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.lessonContentsSourceProvider = lessonContentsSourceProvider;
    this.settingStoreProvider = settingStoreProvider;
    this.teacherSourceProvider = teacherSourceProvider;
    this.userStoreProvider = userStoreProvider;
    this.speakingSettingRepositoryProvider = speakingSettingRepositoryProvider;
    this.narikiriSpeakingRecorderProvider = narikiriSpeakingRecorderProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public NarikiriSpeakingContract get() {
    // The providers are called left to right, from the Application to the event bus, and an
    // exception from any of them prevents the module call.
    return proxyProvideDatabase(module, applicationProvider.get(),
        lessonContentsSourceProvider.get(), settingStoreProvider.get(), teacherSourceProvider.get(),
        userStoreProvider.get(), speakingSettingRepositoryProvider.get(),
        narikiriSpeakingRecorderProvider.get(), eventBusProvider.get());
  }

  public static NarikiriSpeakingContract proxyProvideDatabase(ObjectFactory instance,
      Application application, LessonContentsSource lessonContentsSource,
      SettingStore settingStore, TeacherSource teacherSource, UserStore userStore,
      SpeakingSettingRepository speakingSettingRepository,
      NarikiriSpeakingRecorder narikiriSpeakingRecorder, de.greenrobot.event.EventBus eventBus) {
    // This is the fixed text that checkNotNull reports when the module returns null.
    return Preconditions.checkNotNull(instance.provideNarikiriSpeakingContract(application, lessonContentsSource, settingStore, teacherSource, userStore, speakingSettingRepository, narikiriSpeakingRecorder, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
