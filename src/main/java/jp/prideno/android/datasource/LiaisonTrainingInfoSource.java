/*
 * Contract returning a LiaisonTrainingInfo for a lesson id, declaring NetworkException.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.entity.LiaisonTrainingInfo;
import network.NetworkException;

public interface LiaisonTrainingInfoSource {
    LiaisonTrainingInfo getInfo(int lessonId) throws NetworkException;
}
