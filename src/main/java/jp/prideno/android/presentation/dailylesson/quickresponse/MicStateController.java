package jp.prideno.android.presentation.dailylesson.quickresponse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Tells the manner-mode screens whether a headset microphone is plugged in (On) or not (Off). It
 * listens to the system's headset-plug broadcast between register and unregister; the broadcast
 * is sticky, so registering reports the current state at once.
 */
public class MicStateController {

    public interface MicStateListener {
        enum MicState {
            On,
            Off
        }

        void onMicStateChanged(MicState state);
    }

    private final MicStateListener listener;
    private MicStateListener.MicState state;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean plugged = intent.getIntExtra("state", 0) == 1 && intent.getIntExtra("microphone", 0) == 1;
            MicStateListener.MicState newState = plugged ? MicStateListener.MicState.On : MicStateListener.MicState.Off;
            if (newState != state) {
                state = newState;
                listener.onMicStateChanged(newState);
            }
        }
    };

    private boolean registered;

    public MicStateController(MicStateListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        if (!registered) {
            registered = true;
            context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
        }
    }

    public void unregister(Context context) {
        if (registered) {
            registered = false;
            state = null;
            context.unregisterReceiver(receiver);
        }
    }
}
