package jp.prideno.android.di2;

import g.a.e_2;

import jp.prideno.android.organization.api.OrganizationApiFactory;
import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.domain.repository.selfstudy.SelfStudyProgressRepository;

/**
 * Supplies SelfStudyProgressRepository via module.provideRecordingService, built from an
 * OrganizationApiFactory and the AuthStore.
 */
public final class ProvideAnswerFactory implements j.a.a<SelfStudyProgressRepository> {
  private final ServiceModule module;

  private final j.a.a<OrganizationApiFactory> organizationApiFactoryProvider;

  private final j.a.a<AuthStore> authStoreProvider;

  public ProvideAnswerFactory(ServiceModule module,
      j.a.a<OrganizationApiFactory> organizationApiFactoryProvider,
      j.a.a<AuthStore> authStoreProvider) {
    this.module = module;
    this.organizationApiFactoryProvider = organizationApiFactoryProvider;
    this.authStoreProvider = authStoreProvider;
  }

  @Override
  public SelfStudyProgressRepository get() {
    // Dependencies are resolved in argument order on every call: OrganizationApiFactory, then
    // AuthStore. Nothing is reused between calls here.
    return provideSelfStudyProgressRepository(module, organizationApiFactoryProvider.get(), authStoreProvider.get());
  }

  public static ProvideAnswerFactory create(ServiceModule module,
      j.a.a<OrganizationApiFactory> organizationApiFactoryProvider,
      j.a.a<AuthStore> authStoreProvider) {
    return new ProvideAnswerFactory(module, organizationApiFactoryProvider, authStoreProvider);
  }

  public static SelfStudyProgressRepository provideSelfStudyProgressRepository(ServiceModule instance,
      OrganizationApiFactory organizationApiFactory, AuthStore authStore) {
    SelfStudyProgressRepository selfStudyProgressRepository = instance.provideRecordingService(organizationApiFactory, authStore);
    // The non-@Nullable message marks a null repository as an error.
    e_2.c(selfStudyProgressRepository, "Cannot return null from a non-@Nullable @Provides method");
    return selfStudyProgressRepository;
  }
}
