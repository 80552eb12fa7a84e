package jp.prideno.android.usecase;

import jp.prideno.android.domain.valueobject.QuickWordQuizResult;
import jp.prideno.android.domain.valueobject.QuickWordQuizScore;

/**
 * Collects quick-word results for one lesson. calculateScore can throw retrofit2.HttpException or the scorer's NetworkException.
 */
public interface QuickWordQuizCollector {
    void setLessonId(int lessonId);
    void addResult(QuickWordQuizResult result, long elapsedTime);
    QuickWordQuizScore calculateScore(long elapsedTime) throws retrofit2.HttpException, network.NetworkException;
    void clear();
}
