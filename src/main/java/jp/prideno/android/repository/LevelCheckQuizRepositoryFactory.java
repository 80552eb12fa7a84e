/*
 * Provider that creates a new LevelCheckQuizRepository on each get, built on the quiz asset its
 * delegate supplies.
 */
package jp.prideno.android.repository;

import javax.inject.Provider;

import jp.prideno.android.infra.disk.asset.LevelCheckQuizAsset;

public final class LevelCheckQuizRepositoryFactory implements Provider<LevelCheckQuizRepository> {
  private final Provider<LevelCheckQuizAsset> delegate;

  public LevelCheckQuizRepositoryFactory(Provider<LevelCheckQuizAsset> delegate) {
    this.delegate = delegate;
  }

  @Override
  public LevelCheckQuizRepository get() {
    // Each new repository starts with no quiz cache of its own.
    return new LevelCheckQuizRepository(delegate.get());
  }

  public static LevelCheckQuizRepositoryFactory create(Provider<LevelCheckQuizAsset> delegate) {
    return new LevelCheckQuizRepositoryFactory(delegate);
  }
}
