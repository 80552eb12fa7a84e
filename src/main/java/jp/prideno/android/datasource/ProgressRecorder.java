/*
 * Contract that records progress for a lesson id.
 */
package jp.prideno.android.datasource;

import network.NetworkException;

public interface ProgressRecorder {
    void recordProgress(int lessonId) throws NetworkException;
}
