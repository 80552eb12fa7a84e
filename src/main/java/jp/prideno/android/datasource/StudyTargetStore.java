/*
 * Contract that writes a StudyTarget, declaring NetworkException.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.entity.StudyTarget;
import network.NetworkException;

public interface StudyTargetStore {
    void setTarget(StudyTarget target) throws NetworkException;
}
