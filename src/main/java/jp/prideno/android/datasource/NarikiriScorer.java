/*
 * Contract that scores a list of narikiri speaking results for a lesson id, together with an
 * elapsed time, returning a NarikiriSpeakingScore.
 */
package jp.prideno.android.datasource;

import java.util.List;

import jp.prideno.android.domain.valueobject.NarikiriSpeakingResult;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingScore;
import network.NetworkException;

public interface NarikiriScorer {
    NarikiriSpeakingScore score(int lessonId, List<NarikiriSpeakingResult> results, long elapsedTime) throws NetworkException;
}
