/*
 * Common recording interface implemented by both the platform-backed AmiAudioRecord and the
 * stream-backed AmiAdcReader, so callers can read audio from either.
 */
package com.peldato.dsr.mobiletoolkit;

import android.media.AudioRecord;

// AudioRecordのFacade
public interface AmiAudioRecordIf {

	void stop();
	int getRecordingState();
	int read(byte[] audioData, int offset, int sizeInBytes);
	int setPositionNotificationPeriod(int periodInFrames);
	void release();
	void setRecordPositionUpdateListener(AudioRecord.OnRecordPositionUpdateListener listener);
	int getMinBufferSize();
	void startRecording();
}
