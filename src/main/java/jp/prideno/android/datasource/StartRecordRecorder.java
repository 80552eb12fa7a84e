/*
 * Contract that records a start event of a given StartRecordKind for a course id.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.valueobject.StartRecordKind;
import network.NetworkException;

public interface StartRecordRecorder {
    void recordStart(StartRecordKind kind, int courseId) throws NetworkException;
}
