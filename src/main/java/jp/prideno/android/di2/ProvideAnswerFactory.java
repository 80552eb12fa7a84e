/*
 * Supplies a SelfStudyProgressSource to the injection graph. On every call, get() pulls an
 * OrganizationApiFactory and an AuthStore from their providers and passes them through the static
 * method to the module. Nothing is cached here, so each get() returns whatever the module produces
 * that time.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;

import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.core.repository.organization.progress.SelfStudyProgressSource;

/**
 * Supplies SelfStudyProgressSource via module.provideSelfStudyProgressSource, built from an
 * OrganizationApiFactory and the AuthStore.
 */
public final class ProvideAnswerFactory implements javax.inject.Provider<SelfStudyProgressSource> {
  private final ServiceModule module;

  private final javax.inject.Provider<OrganizationApiFactory> organizationApiFactoryProvider;

  private final javax.inject.Provider<AuthStore> authStoreProvider;

  public ProvideAnswerFactory(ServiceModule module,
      javax.inject.Provider<OrganizationApiFactory> organizationApiFactoryProvider,
      javax.inject.Provider<AuthStore> authStoreProvider) {
    this.module = module;
    this.organizationApiFactoryProvider = organizationApiFactoryProvider;
    this.authStoreProvider = authStoreProvider;
  }

  @Override
  public SelfStudyProgressSource get() {
    // Both providers are asked before the module, so a failure in either one surfaces before
    // provideSelfStudyProgressSource runs.
    return provideSelfStudyProgressRepository(module, organizationApiFactoryProvider.get(), authStoreProvider.get());
  }

  public static ProvideAnswerFactory create(ServiceModule module,
      javax.inject.Provider<OrganizationApiFactory> organizationApiFactoryProvider,
      javax.inject.Provider<AuthStore> authStoreProvider) {
    return new ProvideAnswerFactory(module, organizationApiFactoryProvider, authStoreProvider);
  }

  /**
   * Because this method is static, code that already holds both dependencies can reach the module
   * without a Provider. A null result throws NullPointerException with the message below instead
   * of reaching the caller.
   */
  public static SelfStudyProgressSource provideSelfStudyProgressRepository(ServiceModule instance,
      OrganizationApiFactory organizationApiFactory, AuthStore authStore) {
    SelfStudyProgressSource selfStudyProgressRepository = instance.provideSelfStudyProgressSource(organizationApiFactory, authStore);
    Preconditions.checkNotNull(selfStudyProgressRepository, "Cannot return null from a non-@Nullable @Provides method");
    return selfStudyProgressRepository;
  }
}
