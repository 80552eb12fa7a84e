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
  /**
   * Passes all eight arguments, in the same order, to provideNarikiriSpeakingContract. A null
   * result throws NullPointerException with the message below, so the module must always return an
   * instance.
   */
  public static NarikiriSpeakingContract proxyProvideDatabase(ObjectFactory instance,
      Application application, LessonContentsSource lessonContentsSource,
      SettingStore settingStore, TeacherSource teacherSource, UserStore userStore,
      SpeakingSettingRepository speakingSettingRepository,
      NarikiriSpeakingRecorder narikiriSpeakingRecorder, de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideNarikiriSpeakingContract(application, lessonContentsSource, settingStore, teacherSource, userStore, speakingSettingRepository, narikiriSpeakingRecorder, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
