package jp.prideno.android.repository;

import android.util.SparseArray;

import java.io.IOException;
import java.util.List;

import jp.prideno.android.datasource.LevelCheckQuizSource;
import jp.prideno.android.domain.entity.LevelCheckQuiz;
import jp.prideno.android.infra.disk.asset.LevelCheckQuizAsset;

/**
 * Serves level-check quizzes grouped by level, from the asset or from an in-memory cache.
 */
public class LevelCheckQuizRepository implements LevelCheckQuizSource {
  private LevelCheckQuizAsset asset;
  private SparseArray<List<LevelCheckQuiz>> cachedQuizzes;

  public LevelCheckQuizRepository(LevelCheckQuizAsset asset) {
    this.asset = asset;
  }

  @Override
  public SparseArray<List<LevelCheckQuiz>> getQuizzes() throws IOException {
    // While no cache is set, every call reads the asset again and the result is not stored. Only
    // loadCache fills the cache.
    if (cachedQuizzes == null) {
      return asset.loadQuizzesByLevel();
    } else {
      return cachedQuizzes;
    }
  }

  @Override
  public void loadCache() {
    try {
      // If loading throws, the assignment never happens and the previous cache, possibly null,
      // stays in place.
      cachedQuizzes = asset.loadQuizzesByLevel();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void release() {
    if (cachedQuizzes != null) {
      // This empties the same SparseArray instance that earlier calls returned, so callers still
      // holding it will see it empty.
      cachedQuizzes.clear();
      cachedQuizzes = null;
    }
  }
}
