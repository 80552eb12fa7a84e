/*
 * Contract that turns a lesson id, a list of dictation results and an elapsed time into a
 * DictationScore, declaring NetworkException.
 */
package jp.prideno.android.datasource;

import java.util.List;

import jp.prideno.android.domain.valueobject.DictationResult;
import jp.prideno.android.domain.valueobject.DictationScore;
import network.NetworkException;

public interface DictationScorer {
    DictationScore score(int lessonId, List<DictationResult> results, long elapsedTime) throws NetworkException;
}
