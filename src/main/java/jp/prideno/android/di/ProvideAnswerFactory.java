/*
 * Supplies a StudyContinuousLoader by taking a StudyContinuousSource and an EventBus from their
 * providers and passing them to the module's provideStudyContinuousLoader. No result is stored, so
 * each get() fetches the arguments and calls the module again.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.datasource.StudyContinuousSource;
import jp.prideno.android.usecase.StudyContinuousLoader;

public final class ProvideAnswerFactory implements Provider<StudyContinuousLoader> {
  private final ObjectFactory module;

  private final Provider<StudyContinuousSource> studyContinuousSourceProvider;

  private final Provider<de.greenrobot.event.EventBus> eventBusProvider;

  public ProvideAnswerFactory(ObjectFactory module,
      Provider<StudyContinuousSource> studyContinuousSourceProvider,
      Provider<de.greenrobot.event.EventBus> eventBusProvider) {
    this.module = module;
    this.studyContinuousSourceProvider = studyContinuousSourceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public StudyContinuousLoader get() {
    // The providers are queried in argument order, with the source first and the event bus second.
    return proxyProvideAnswer(module, studyContinuousSourceProvider.get(),
        eventBusProvider.get());
  }

  public static StudyContinuousLoader proxyProvideAnswer(ObjectFactory instance,
      StudyContinuousSource studyContinuousSource, de.greenrobot.event.EventBus eventBus) {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideStudyContinuousLoader(studyContinuousSource, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
