/*
 * Binds UserEventReporter to the UserReferredEventGateway from sourceProvider. get() fetches one,
 * lets adaptUserEventReporter see it and returns it unchanged. No instance is held between calls.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;
import jp.prideno.android.repository.UserReferredEventGateway;
import jp.prideno.android.datasource.UserEventReporter;

public final class RepositoryFactory implements javax.inject.Provider<UserEventReporter> {
  private final ServiceModule module;

  private final javax.inject.Provider<UserReferredEventGateway> sourceProvider;

  public RepositoryFactory(ServiceModule module,
      javax.inject.Provider<UserReferredEventGateway> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static RepositoryFactory create(ServiceModule module,
      javax.inject.Provider<UserReferredEventGateway> sourceProvider) {
    return new RepositoryFactory(module, sourceProvider);
  }

  public static UserEventReporter provideRepository(ServiceModule instance,
      UserReferredEventGateway source) {
    // Whatever this returns is dropped. It sits ahead of the null check, so a null gateway is
    // handed to the module before NullPointerException is thrown.
    instance.adaptUserEventReporter(source);
    // the source itself is the bound instance
    return Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public UserEventReporter get() {
    return provideRepository(module, sourceProvider.get());
  }
}
