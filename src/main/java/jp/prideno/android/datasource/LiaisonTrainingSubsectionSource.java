/*
 * Contract listing the liaison training subsections of a lesson id, declaring NetworkException.
 */
package jp.prideno.android.datasource;

import java.util.List;

import jp.prideno.android.domain.entity.LiaisonTrainingSubsection;
import network.NetworkException;

public interface LiaisonTrainingSubsectionSource {
    List<LiaisonTrainingSubsection> getSubsections(int lessonId) throws NetworkException;
}
