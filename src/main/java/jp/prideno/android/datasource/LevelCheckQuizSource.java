/*
 * Contract for level-check quizzes held in a SparseArray of lists keyed by int. getQuizzes may
 * throw IOException, while release and loadCache declare nothing.
 */
package jp.prideno.android.datasource;

import android.util.SparseArray;

import java.io.IOException;
import java.util.List;

import jp.prideno.android.domain.entity.LevelCheckQuiz;

public interface LevelCheckQuizSource {
    SparseArray<List<LevelCheckQuiz>> getQuizzes() throws IOException;

    void release();

    void loadCache();
}
