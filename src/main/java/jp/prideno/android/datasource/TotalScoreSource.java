/*
 * Contract returning the TotalScore for a course id.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.entity.TotalScore;
import network.NetworkException;

public interface TotalScoreSource {
    TotalScore getTotalScore(int courseId) throws NetworkException;
}
