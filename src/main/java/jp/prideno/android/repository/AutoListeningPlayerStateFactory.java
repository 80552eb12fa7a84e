/*
 * Provider that creates a new AutoListeningPlayerState on each get, built around the playlist
 * preferences that its delegate supplies.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.homebanner.AutoListeningPlaylistPreferences;

public final class AutoListeningPlayerStateFactory implements Provider<AutoListeningPlayerState> {
  private final Provider<AutoListeningPlaylistPreferences> delegate;

  public AutoListeningPlayerStateFactory(Provider<AutoListeningPlaylistPreferences> delegate) {
    this.delegate = delegate;
  }

  @Override
  public AutoListeningPlayerState get() {
    // Each instance keeps its own in-memory lesson list, so a new instance starts with none.
    return new AutoListeningPlayerState(delegate.get());
  }

  public static AutoListeningPlayerStateFactory create(
      Provider<AutoListeningPlaylistPreferences> delegate) {
    return new AutoListeningPlayerStateFactory(delegate);
  }
}
