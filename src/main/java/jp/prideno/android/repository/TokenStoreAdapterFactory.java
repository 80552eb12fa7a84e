/*
 * Provider that creates a new TokenStoreAdapter on each get, wrapping the premium-appeal
 * preferences its delegate supplies.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.homebanner.PremiumAppealPreferences;

public final class TokenStoreAdapterFactory implements Provider<TokenStoreAdapter> {
  private final Provider<PremiumAppealPreferences> delegate;

  public TokenStoreAdapterFactory(Provider<PremiumAppealPreferences> delegate) {
    this.delegate = delegate;
  }

  @Override
  public TokenStoreAdapter get() {
    // No adapter is reused; each call returns a fresh one.
    return new TokenStoreAdapter(delegate.get());
  }

  public static TokenStoreAdapterFactory create(Provider<PremiumAppealPreferences> delegate) {
    return new TokenStoreAdapterFactory(delegate);
  }
}
