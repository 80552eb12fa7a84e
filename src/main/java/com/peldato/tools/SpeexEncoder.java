/*
 * Wraps the xiph Speex encoder. Call create, then open; each encode then turns one PCM buffer into
 * back-to-back encoded frames, which the getters return. The wrapped encoder exists only between a
 * successful open and close or release, so encode needs a successful open first.
 */
package com.peldato.tools;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Speexエンコーダー。16bit PCM (リトルエンディアン) をSpeexのフレーム列にエンコードします。<br>
 * エンコード本体は javasound-speex (org.xiph.speex) を使用します。
 */
public class SpeexEncoder {
	private final boolean mVbr;
	private org.xiph.speex.SpeexEncoder mEncoder;
	private byte[] mEncodedData = new byte[0];

	private SpeexEncoder(boolean vbr) {
		mVbr = vbr;
	}

	/**
	 * @param vbr 可変ビットレートでエンコードするか
	 */
	public static SpeexEncoder create(boolean vbr) {
		return new SpeexEncoder(vbr);
	}

	/**
	 * @param sampleRate サンプリングレート(Hz)
	 * @param bitsPerSample 量子化ビット数(16のみ)
	 * @param channels チャンネル数
	 * @param quality 品質(0〜10)
	 * @param mode 0:狭帯域 1:広帯域 2:超広帯域
	 * @return 開けたか
	 */
	public boolean open(int sampleRate, int bitsPerSample, int channels, int quality, int mode) {
		if (bitsPerSample != 16) {
			return false;
		}
		mEncoder = new org.xiph.speex.SpeexEncoder();
		// On failure the field is set back to null, so a failed open leaves no half-built encoder.
		if (!mEncoder.init(mode, quality, sampleRate, channels)) {
			mEncoder = null;
			return false;
		}
		mEncoder.getEncoder().setVbr(mVbr);
		return true;
	}

	/**
	 * PCMをフレーム単位でエンコードします。端数のフレームは無音で埋めます。
	 */
	public void encode(byte[] pcm, int offset, int length) {
		// Example: with a frame size of 160 samples in mono, frameBytes is 2 × 160 × 1 = 320. A
		// length of 1000 takes four passes (pos 0, 320, 640 and 960), and the last pass copies 40
		// bytes and leaves 280 zero bytes.
		int frameBytes = 2 * mEncoder.getFrameSize() * mEncoder.getChannels();
		byte[] frame = new byte[frameBytes];
		byte[] packet = new byte[frameBytes];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int pos = 0; pos < length; pos += frameBytes) {
			// The frame is zeroed on every pass, so the last partial frame carries no leftover
			// bytes from the pass before.
			Arrays.fill(frame, (byte) 0);
			System.arraycopy(pcm, offset + pos, frame, 0, Math.min(frameBytes, length - pos));
			mEncoder.processData(frame, 0, frameBytes);
			out.write(packet, 0, mEncoder.getProcessedData(packet, 0));
		}
		// Each call replaces the previous result; a length of 0 gives an empty array.
		mEncodedData = out.toByteArray();
	}

	/** 直前の encode の結果 */
	public byte[] getEncodedData() {
		return mEncodedData;
	}

	public int getEncodedDataByteCount() {
		return mEncodedData.length;
	}

	public void close() {
		mEncoder = null;
	}

	public void release() {
		mEncoder = null;
		// Unlike close, this also drops the last encoded data.
		mEncodedData = new byte[0];
	}
}
