/*
 * Supplies a CommentaryRecordingUseCase by passing lesson contents, a StartRecordRecorder and the
 * EventBus to the module's provideCommentaryRecordingUseCase. get() fetches the three values in
 * that order, and the static proxy makes the call and rejects a null result. No instance is kept
 * between calls.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.StartRecordRecorder;
import jp.prideno.android.usecase.CommentaryRecordingUseCase;

public final class ProvideHintFactory implements Provider<CommentaryRecordingUseCase> {
  private final ObjectFactory module;

  private final Provider<LessonContentsSource> lessonContentsSourceProvider;

  private final Provider<StartRecordRecorder> startRecordRecorderProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideHintFactory(ObjectFactory module,
      Provider<LessonContentsSource> lessonContentsSourceProvider,
      Provider<StartRecordRecorder> startRecordRecorderProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.lessonContentsSourceProvider = lessonContentsSourceProvider;
    this.startRecordRecorderProvider = startRecordRecorderProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public CommentaryRecordingUseCase get() {
    // The providers are called in parameter order, so the lesson contents provider runs first and
    // the event bus provider last.
    return proxyProvideHint(module, lessonContentsSourceProvider.get(),
        startRecordRecorderProvider.get(), eventBusProvider.get());
  }

  public static CommentaryRecordingUseCase proxyProvideHint(ObjectFactory instance,
      LessonContentsSource lessonContentsSource, StartRecordRecorder startRecordRecorder,
      de.greenrobot.event.EventBus eventBus) {
    // A null from the module throws NullPointerException with the fixed message.
    return Preconditions.checkNotNull(instance.provideCommentaryRecordingUseCase(lessonContentsSource, startRecordRecorder, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
