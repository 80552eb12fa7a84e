/*
 * Contract that turns one lesson's results into a QuizScore.
 */
package jp.prideno.android.datasource;

import java.util.List;

import jp.prideno.android.domain.valueobject.ListeningResult;
import jp.prideno.android.domain.valueobject.QuizResult;
import jp.prideno.android.domain.valueobject.QuizScore;
import jp.prideno.android.domain.valueobject.WordQuizResult;
import network.NetworkException;

public interface QuizScorer {
    /**
     * Combines a single ListeningResult with separate lists of quiz and word-quiz results, plus
     * the elapsed time.
     */
    QuizScore score(int lessonId, ListeningResult listeningResult,
                    List<QuizResult> quizResults, List<WordQuizResult> wordQuizResults,
                    long elapsedTime) throws NetworkException;
}
