/*
 * Supplies TutorialPreferences on demand: get() takes the Application from the injected provider
 * and hands it to the static provide method, which builds the value through TutorialFactory with
 * no caching in this class.
 */
package jp.prideno.android.di3;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences;

public final class QuickResponseTutorialProviderFactory implements Provider {
  private final Provider<Application> applicationProvider;

  public QuickResponseTutorialProviderFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TutorialPreferences get() {
    return provideQuickResponseTutorial(applicationProvider.get());
  }

  public static QuickResponseTutorialProviderFactory create(
      Provider<Application> applicationProvider) {
    return new QuickResponseTutorialProviderFactory(applicationProvider);
  }

  public static TutorialPreferences provideQuickResponseTutorial(Application application) {
    // If TutorialFactory.createTutorial returns null, checkNotNull throws NullPointerException
    // with this message instead of returning null.
    return Preconditions.checkNotNull(TutorialFactory.createTutorial(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
