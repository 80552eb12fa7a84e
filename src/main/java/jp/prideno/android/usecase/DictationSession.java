/*
 * Contract for a dictation session: clear it, record each result with its clear time, move the
 * current index, and fetch the resulting DictationScore.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.domain.valueobject.DictationResult;
import jp.prideno.android.domain.valueobject.DictationScore;

public interface DictationSession {

    void clear();

    void recordResult(DictationResult result, long clearTime);

    void setCurrentIndex(int index);

    /**
     * Implementations may throw retrofit2.HttpException from fetchScore.
     */
    DictationScore fetchScore() throws retrofit2.HttpException;
}
