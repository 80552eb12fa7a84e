/*
 * Supplies ClockSource straight from the module with no other dependencies, so get() comes down to
 * one module call plus a null check.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;

import jp.prideno.android.domain.repository.selfstudy.ClockSource;

/**
 * Supplies ClockSource by delegating to module.provideClockSource. It holds no instance, so every
 * get() asks the module again.
 */
public final class ProvideSessionFactory implements javax.inject.Provider<ClockSource> {
  private final ServiceModule module;

  public ProvideSessionFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public ClockSource get() {
    return provideSession(module);
  }

  public static ProvideSessionFactory create(ServiceModule module) {
    return new ProvideSessionFactory(module);
  }

  /**
   * The static method is named provideSession while the module method is provideClockSource. A
   * null from the module throws NullPointerException with the message below.
   */
  public static ClockSource provideSession(ServiceModule instance) {
    ClockSource clockSource = instance.provideClockSource();
    Preconditions.checkNotNull(clockSource, "Cannot return null from a non-@Nullable @Provides method");
    return clockSource;
  }
}
