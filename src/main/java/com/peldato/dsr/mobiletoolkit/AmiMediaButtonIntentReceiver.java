/*
 * Translates media-button key presses and the audio-becoming-noisy broadcast into this package's
 * own broadcast, which carries one of four integer command codes as an extra. Only key-down events
 * produce a command, so a single press yields one broadcast. The headset hook, play and play/pause
 * keys all map to play/pause, and noisy audio always maps to stop.
 */
package com.peldato.dsr.mobiletoolkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

public class AmiMediaButtonIntentReceiver extends BroadcastReceiver {
	/**
	 * Action and extra key of the re-broadcast that receivers of the command codes listen for.
	 */
	public static final String ACTION_MEDIA_RECEIVER = "com.peldato.AmiMediaButtonIntentReceiver.ACTION_MEDIA_RECEIVER";
	public static final String EXTRA_MEDIA_COMMAND = "com.peldato.AmiMediaButtonIntentReceiver.EXTRA_MEDIA_COMMAND";
	public static final int MEDIA_STOP = 0;
	public static final int MEDIA_PLAY_PAUSE = 1;
	public static final int MEDIA_NEXT = 2;
	public static final int MEDIA_PREVIOUS = 3;

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
			KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			// A media-button intent that carries no key event is ignored.
			if (null == event) {
				return;
			}

			int keycode = event.getKeyCode();


			int commandCode;
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				Intent commandIntent = new Intent(ACTION_MEDIA_RECEIVER);
				// Key codes not listed here fall through without broadcasting anything.
				switch (keycode) {
				case KeyEvent.KEYCODE_HEADSETHOOK:
				case KeyEvent.KEYCODE_MEDIA_PLAY:
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
					commandCode = MEDIA_PLAY_PAUSE;
					commandIntent.putExtra(EXTRA_MEDIA_COMMAND, commandCode);
					context.sendBroadcast(commandIntent);						
					break;
				case KeyEvent.KEYCODE_MEDIA_NEXT:
					commandCode = MEDIA_NEXT;
					commandIntent.putExtra(EXTRA_MEDIA_COMMAND, commandCode);
					context.sendBroadcast(commandIntent);						
					break;
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
					commandCode = MEDIA_PREVIOUS;
					commandIntent.putExtra(EXTRA_MEDIA_COMMAND, commandCode);
					context.sendBroadcast(commandIntent);						
					break;
				case KeyEvent.KEYCODE_MEDIA_STOP:
					commandCode = MEDIA_STOP;
					commandIntent.putExtra(EXTRA_MEDIA_COMMAND, commandCode);
					context.sendBroadcast(commandIntent);						
					break;
				} 
				// On any key-down, mapped or not, an ordered media-button broadcast is aborted so
				// later receivers do not get it; abortBroadcast is only valid for ordered
				// broadcasts, hence the check.
				if (isOrderedBroadcast()) {
					abortBroadcast();
				}
			}

		}else if(AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intentAction)){

				Intent commandIntent = new Intent(ACTION_MEDIA_RECEIVER);
				int commandCode = MEDIA_STOP;
				commandIntent.putExtra(EXTRA_MEDIA_COMMAND, commandCode);
				context.sendBroadcast(commandIntent);						
		}
	}
}
