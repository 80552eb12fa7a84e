/*
 * Contract that records an elapsed time against a lesson id.
 */
package jp.prideno.android.datasource;

import network.NetworkException;

public interface ElapsedTimeRecorder {
    void record(int lessonId, long elapsedTime) throws NetworkException;
}
