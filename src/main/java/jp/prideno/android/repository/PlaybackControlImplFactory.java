/*
 * Provider that creates a new PlaybackControlImpl on each get, wrapping the review-prompt
 * preferences from its delegate.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.homebanner.PromoteReviewPreferences;

public final class PlaybackControlImplFactory implements Provider<PlaybackControlImpl> {
  private final Provider<PromoteReviewPreferences> delegate;

  public PlaybackControlImplFactory(Provider<PromoteReviewPreferences> delegate) {
    this.delegate = delegate;
  }

  @Override
  public PlaybackControlImpl get() {
    // Every call builds a fresh wrapper around the preferences.
    return new PlaybackControlImpl(delegate.get());
  }

  public static PlaybackControlImplFactory create(Provider<PromoteReviewPreferences> delegate) {
    return new PlaybackControlImplFactory(delegate);
  }
}
