package jp.prideno.android.usecase;

import jp.prideno.android.domain.valueobject.ListeningResult;
import jp.prideno.android.domain.valueobject.QuizResult;
import jp.prideno.android.domain.valueobject.QuizScore;
import jp.prideno.android.domain.valueobject.WordQuizResult;

/**
 * Accumulates quiz, listening and word quiz results for one subsection; calculateScore may throw
 * retrofit2.HttpException.
 */
public interface QuizResultStore {
    void addQuizResult(QuizResult result, long timeMs);
    void addListeningResult(ListeningResult result, long timeMs);
    void addWordQuizResult(WordQuizResult result, long timeMs);
    void setSubsectionId(int subsectionId);
    QuizScore calculateScore() throws retrofit2.HttpException;
    void clear();
}
