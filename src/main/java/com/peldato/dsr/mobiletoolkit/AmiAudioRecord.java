/*
 * An AudioRecord fixed to the voice-recognition source, mono and 16-bit PCM, with the platform's
 * minimum buffer size for the given rate, exposed through AmiAudioRecordIf.
 */
package com.peldato.dsr.mobiletoolkit;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AmiAudioRecord extends AudioRecord implements AmiAudioRecordIf{
	private int mSamplingRate;
	
	public AmiAudioRecord(int sampleRateInHz)throws IllegalArgumentException{
		super(MediaRecorder.AudioSource.VOICE_RECOGNITION, sampleRateInHz, AudioFormat.CHANNEL_IN_MONO, 
				AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(sampleRateInHz, AudioFormat.CHANNEL_IN_MONO, 
				AudioFormat.ENCODING_PCM_16BIT));
		// Stored so getMinBufferSize can repeat the same query the constructor made.
		mSamplingRate = sampleRateInHz;
	}
	
	@Override
	public int getMinBufferSize() {
		return AudioRecord.getMinBufferSize(mSamplingRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
	}

}
