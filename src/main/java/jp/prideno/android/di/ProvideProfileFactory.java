package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.StartRecordRecorder;
import jp.prideno.android.usecase.LessonRecordingTask;

public final class ProvideProfileFactory implements Provider<LessonRecordingTask> {
  /**
   * Passes the three arguments, in order, to provideLessonRecordingTask. A null result throws
   * NullPointerException with the message below.
   */
  public static LessonRecordingTask proxyProvideProfile(ObjectFactory instance,
      LessonContentsSource lessonContentsSource, StartRecordRecorder startRecordRecorder,
      de.greenrobot.event.EventBus immediateIo) {
    return Preconditions.checkNotNull(instance.provideLessonRecordingTask(lessonContentsSource, startRecordRecorder, immediateIo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
