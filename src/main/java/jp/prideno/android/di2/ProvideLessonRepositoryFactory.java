/*
 * Supplies an OrganizationInfoRepository. get() resolves an AccountApiFactory and then an
 * AuthStore from their providers and hands both to the static method, which calls the module and
 * rejects a null result. Only the module and the two providers are stored, so every get() goes
 * through the module again.
 */
package jp.prideno.android.di2;

import dagger.internal.Preconditions;

import jp.prideno.android.o.account.AccountApiFactory;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.core.repository.OrganizationInfoRepository;

/**
 * Supplies OrganizationInfoRepository through module.provideOrganizationInfoRepository, which takes the account API
 * factory and the auth store.
 */
public final class ProvideLessonRepositoryFactory implements javax.inject.Provider<OrganizationInfoRepository> {
  private final ServiceModule module;

  /**
   * Resolved once per get() call, not at construction.
   */
  private final javax.inject.Provider<AccountApiFactory> accountApiFactoryProvider;

  private final javax.inject.Provider<AuthStore> authStoreProvider;

  public ProvideLessonRepositoryFactory(ServiceModule module,
      javax.inject.Provider<AccountApiFactory> accountApiFactoryProvider,
      javax.inject.Provider<AuthStore> authStoreProvider) {
    this.module = module;
    this.accountApiFactoryProvider = accountApiFactoryProvider;
    this.authStoreProvider = authStoreProvider;
  }

  @Override
  public OrganizationInfoRepository get() {
    return provideOrganizationRepository(module, accountApiFactoryProvider.get(), authStoreProvider.get());
  }

  public static ProvideLessonRepositoryFactory create(ServiceModule module,
      javax.inject.Provider<AccountApiFactory> accountApiFactoryProvider,
      javax.inject.Provider<AuthStore> authStoreProvider) {
    return new ProvideLessonRepositoryFactory(module, accountApiFactoryProvider, authStoreProvider);
  }

  /**
   * The static method is named provideOrganizationRepository while the module method is
   * provideOrganizationInfoRepository, so callers must use this name. A null from the module
   * throws NullPointerException with the message below.
   */
  public static OrganizationInfoRepository provideOrganizationRepository(ServiceModule instance,
      AccountApiFactory accountApiFactory, AuthStore authStore) {
    OrganizationInfoRepository organizationRepository = instance.provideOrganizationInfoRepository(accountApiFactory, authStore);
    Preconditions.checkNotNull(organizationRepository, "Cannot return null from a non-@Nullable @Provides method");
    return organizationRepository;
  }
}
