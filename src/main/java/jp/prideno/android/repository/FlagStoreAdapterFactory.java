/*
 * Provider that creates a new FlagStoreAdapter on each get, wrapping the auto-login preferences
 * from its delegate.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.homebanner.AutoLoginPreferences;

public final class FlagStoreAdapterFactory implements Provider<FlagStoreAdapter> {
  private final Provider<AutoLoginPreferences> delegate;

  public FlagStoreAdapterFactory(Provider<AutoLoginPreferences> delegate) {
    this.delegate = delegate;
  }

  @Override
  public FlagStoreAdapter get() {
    // No instance is reused; each call builds a fresh adapter.
    return new FlagStoreAdapter(delegate.get());
  }

  public static FlagStoreAdapterFactory create(Provider<AutoLoginPreferences> delegate) {
    return new FlagStoreAdapterFactory(delegate);
  }
}
