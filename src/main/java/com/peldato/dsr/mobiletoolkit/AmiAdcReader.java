/*
 * Presents an InputStream of audio bytes through AmiAudioRecordIf, so it can be read in place of
 * an AudioRecord. Recording state and reads both depend on the stream's available() count; start,
 * stop, release, the listener and the notification period do nothing.
 */
package com.peldato.dsr.mobiletoolkit;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.InputStream;

public class AmiAdcReader implements AmiAudioRecordIf {
	/**
	 * 80 * 2 * 16 = 2560 bytes, reported by getMinBufferSize.
	 */
	private static final int mFrameSizeInBytes = 80 * 2 * 16;
	private InputStream mInputStream;

	public AmiAdcReader(InputStream inputStream){
		mInputStream = inputStream;
	}

	@Override
	public int getRecordingState() {
		try {
			return mInputStream.available() > 0 ? AudioRecord.RECORDSTATE_RECORDING : AudioRecord.RECORDSTATE_STOPPED;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return AudioRecord.RECORDSTATE_STOPPED;
	}

	@Override
	public int read(byte[] audioData, int offset, int sizeInBytes) {
		try {
			int availableBytes = mInputStream.available();
			// With no bytes available, ERROR is returned without reading; otherwise read may still
			// return fewer bytes than requested.
			if(availableBytes == 0){
				return AudioRecord.ERROR;
			} else if (availableBytes < sizeInBytes) {
				return mInputStream.read(audioData, offset, sizeInBytes);
			} else { 
				return mInputStream.read(audioData, offset, sizeInBytes);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int setPositionNotificationPeriod(int periodInFrames) {
		return 0 ; 
	}

	@Override
	public void release() {
	}

	@Override
	public void setRecordPositionUpdateListener(AudioRecord.OnRecordPositionUpdateListener listener) {
	}

	@Override
	public int getMinBufferSize() {
		return mFrameSizeInBytes;
	}

	@Override
	public void startRecording() {
	}

	@Override
	public void stop() {

	}


}
