/*
 * Supplies an OrganizationSelfStudyProgressProvider that the module's
 * provideOrganizationSelfStudyProgressProvider builds from a SelfStudyProgressRepository. The
 * constructor and create() both just store the module and the repository provider. get() fetches a
 * repository and passes it through the static proxy, which rejects null.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.domain.repository.selfstudy.SelfStudyProgressRepository;
import jp.prideno.android.data.organization.OrganizationSelfStudyProgressProvider;

/**
 * Calls the module again on every get() and caches nothing. Each call also pulls a new repository
 * from selfStudyProgressRepositoryProvider.
 */
public final class ProvideSpeechModelFactory implements Provider<OrganizationSelfStudyProgressProvider> {
  private final ObjectFactory component;

  private final Provider<SelfStudyProgressRepository> selfStudyProgressRepositoryProvider;

  public ProvideSpeechModelFactory(ObjectFactory component,
      Provider<SelfStudyProgressRepository> selfStudyProgressRepositoryProvider) {
    this.component = component;
    this.selfStudyProgressRepositoryProvider = selfStudyProgressRepositoryProvider;
  }

  @Override
  public OrganizationSelfStudyProgressProvider get() {
    // The repository provider is queried here, at call time, and not when the factory is built.
    return proxyProvideSpeechModel(component, selfStudyProgressRepositoryProvider.get());
  }

  public static ProvideSpeechModelFactory create(ObjectFactory component,
      Provider<SelfStudyProgressRepository> selfStudyProgressRepositoryProvider) {
    // Equivalent to calling the constructor, and it queries nothing.
    return new ProvideSpeechModelFactory(component, selfStudyProgressRepositoryProvider);
  }

  public static OrganizationSelfStudyProgressProvider proxyProvideSpeechModel(
      ObjectFactory instance, SelfStudyProgressRepository repository) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOrganizationSelfStudyProgressProvider(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
