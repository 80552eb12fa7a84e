/*
 * Runs the Bluetooth headset microphone link: start checks the adapter and headset, registers one
 * receiver for SCO and headset connection broadcasts, then asks the AudioManager for SCO. The
 * receiver turns those broadcasts into the four abstract callbacks. mStarted records whether the
 * receiver is registered, and mScoConnected whether a connect was reported, so that stop and the
 * disconnect callback act only after a matching start or connect.
 */
package com.peldato.dsr.mobiletoolkit;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Bluetoothヘッドセットからの音声入力(SCO)を扱う基底クラス。<br>
 * start() でSCO接続を要求し、接続状態の変化を onScoAudio* / onHeadset* で通知します。
 */
public abstract class BluetoothHeadsetUtils {
	private final Context mContext;
	private final AudioManager mAudioManager;
	private boolean mStarted = false;
	/**
	 * Set on each connect broadcast and cleared by stop, so a disconnect is reported only after a
	 * connect has been seen.
	 */
	private boolean mScoConnected = false;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {
				int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
				if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
					mScoConnected = true;
					onScoAudioConnected();
				} else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED && mScoConnected) {
					mScoConnected = false;
					onScoAudioDisconnected();
				}
			} else {
				// Only headset connection changes reach this branch. A missing state extra counts
				// as disconnected, so onHeadsetDisconnected fires.
				int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
				if (state == BluetoothProfile.STATE_CONNECTED) {
					onHeadsetConnected();
				} else if (state == BluetoothProfile.STATE_DISCONNECTED) {
					onHeadsetDisconnected();
				}
			}
		}
	};

	public BluetoothHeadsetUtils(Context context) {
		mContext = context;
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * ヘッドセットが接続されていればSCO接続を要求します。
	 * @return 要求できたか(falseのときは端末のマイクを使う)
	 */
	public boolean start() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// On false, nothing has been registered or started, so stop does nothing.
		if (adapter == null || !adapter.isEnabled() || !mAudioManager.isBluetoothScoAvailableOffCall()
				|| adapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_CONNECTED) {
			return false;
		}
		IntentFilter filter = new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
		filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
		// The receiver is registered before startBluetoothSco, so the first SCO state broadcast is
		// not missed.
		mContext.registerReceiver(mReceiver, filter);
		mStarted = true;
		mAudioManager.startBluetoothSco();
		return true;
	}

	/**
	 * SCO接続を終了します。何度呼んでもかまいません。
	 */
	public void stop() {
		// Without this guard, unregistering a receiver that was never registered would throw.
		if (!mStarted) {
			return;
		}
		mStarted = false;
		// The flag is cleared here without a call to onScoAudioDisconnected.
		mScoConnected = false;
		mContext.unregisterReceiver(mReceiver);
		mAudioManager.stopBluetoothSco();
	}

	public abstract void onScoAudioConnected();

	public abstract void onScoAudioDisconnected();

	public abstract void onHeadsetConnected();

	public abstract void onHeadsetDisconnected();
}
