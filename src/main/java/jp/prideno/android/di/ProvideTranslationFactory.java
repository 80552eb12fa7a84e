/*
 * Supplies an OrganizationCalendarProvider that the module's provideOrganizationCalendarProvider
 * builds from a ClockSource. The constructor and create() both just store the module and the clock
 * provider, and get() passes the fetched clock through the static proxy, which rejects null.
 */
package jp.prideno.android.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import jp.prideno.android.domain.repository.selfstudy.ClockSource;
import jp.prideno.android.data.organization.OrganizationCalendarProvider;

/**
 * Calls the module on every get() without caching. Each call pulls a fresh ClockSource from
 * clockSourceProvider.
 */
public final class ProvideTranslationFactory implements Provider<OrganizationCalendarProvider> {
  private final ObjectFactory component;

  private final Provider<ClockSource> clockSourceProvider;

  public ProvideTranslationFactory(ObjectFactory component,
      Provider<ClockSource> clockSourceProvider) {
    this.component = component;
    this.clockSourceProvider = clockSourceProvider;
  }

  @Override
  public OrganizationCalendarProvider get() {
    // The clock provider is queried only here, at call time.
    return proxyProvideTranslation(component, clockSourceProvider.get());
  }

  public static ProvideTranslationFactory create(ObjectFactory component,
      Provider<ClockSource> clockSourceProvider) {
    // Equivalent to calling the constructor, and it queries nothing.
    return new ProvideTranslationFactory(component, clockSourceProvider);
  }

  public static OrganizationCalendarProvider proxyProvideTranslation(ObjectFactory instance,
      ClockSource clockSource) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOrganizationCalendarProvider(clockSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
