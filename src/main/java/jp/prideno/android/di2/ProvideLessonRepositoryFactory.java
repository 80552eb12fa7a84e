package jp.prideno.android.di2;

import g.a.e_2;

import jp.prideno.android.o.account.AccountApiFactory;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.OrganizationRepository;

/**
 * Supplies OrganizationRepository through module.provideLessonService, which takes the account API
 * factory and the auth store.
 */
public final class ProvideLessonRepositoryFactory implements j.a.a<OrganizationRepository> {
  private final ServiceModule module;

  private final j.a.a<AccountApiFactory> accountApiFactoryProvider;

  private final j.a.a<AuthStore> authStoreProvider;

  public ProvideLessonRepositoryFactory(ServiceModule module,
      j.a.a<AccountApiFactory> accountApiFactoryProvider,
      j.a.a<AuthStore> authStoreProvider) {
    this.module = module;
    this.accountApiFactoryProvider = accountApiFactoryProvider;
    this.authStoreProvider = authStoreProvider;
  }

  @Override
  public OrganizationRepository get() {
    // AccountApiFactory is obtained before AuthStore on every call. This class keeps no result
    // between calls.
    return provideOrganizationRepository(module, accountApiFactoryProvider.get(), authStoreProvider.get());
  }

  public static ProvideLessonRepositoryFactory create(ServiceModule module,
      j.a.a<AccountApiFactory> accountApiFactoryProvider,
      j.a.a<AuthStore> authStoreProvider) {
    return new ProvideLessonRepositoryFactory(module, accountApiFactoryProvider, authStoreProvider);
  }

  public static OrganizationRepository provideOrganizationRepository(ServiceModule instance,
      AccountApiFactory accountApiFactory, AuthStore authStore) {
    OrganizationRepository organizationRepository = instance.provideLessonService(accountApiFactory, authStore);
    // A null repository is flagged with the non-@Nullable message.
    e_2.c(organizationRepository, "Cannot return null from a non-@Nullable @Provides method");
    return organizationRepository;
  }
}
