/*
 * Runs conversation audio playback for a service, tying a PlaybackController to a
 * MediaSessionCompat, audio focus and the noisy-audio broadcast. playbackState is the shared state
 * machine. Media-session callbacks, focus loss and the noisy broadcast move it through pause,
 * start and restart, and events from the playback controller move it to prepared, finished or
 * error. publishState pushes out every change as session extras plus a session event. attach must
 * run before onStart, any event or release, since service, mediaSession, notifier and audioManager
 * are used unguarded.
 */
package jp.prideno.android.dailylesson.commentary.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media.session.MediaButtonReceiver;

import java.io.IOException;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.PlaybackController;
import jp.prideno.android.usecase.PlaybackSettings;
import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.domain.valueobject.PlaybackState;
import jp.prideno.android.presentation.service.dailylesson.commentary.ConversationCheckNotificationManager;
import jp.prideno.android.presentation.service.dailylesson.commentary.ConversationCheckService;

public class ConversationCheckPlayer {

    private PlaybackController audioPlayer;
    private PlaybackSettings playSettings;
    private ConversationCheckService service;
    private MediaSessionCompat mediaSession;
    private ConversationCheckNotificationManager notifier;
    /**
     * None is the only state in which PlaybackQueue and PlaybackError events change the state.
     */
    private PlaybackState playbackState = PlaybackState.None;
    private AudioManager audioManager;
    /**
     * Starts as lost, so the first startConversation really requests focus; after that,
     * requestFocus returns early while focus is held.
     */
    private AudioFocusState focusState = AudioFocusState.AudioFocusLost;
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int i) {
            // Every change other than AUDIOFOCUS_GAIN, including transient losses, counts as lost
            // and pauses playback. Regaining focus only marks the state and does not resume
            // playback.
            if (i == AudioManager.AUDIOFOCUS_GAIN) {
                focusState = AudioFocusState.AudioFocused;
            } else {
                focusState = AudioFocusState.AudioFocusLost;
                pauseConversation();
            }
        }
    };
    private MediaSessionCompat.Callback mediaCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onStop() {
            pauseConversation();
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            // Only this action string is handled, and it is the same string
            // ConversationPresenter.setSpeed sends. Any other custom action is ignored.
            if (action.equals("PLAYBACK_CUSTOM_ACTION_CHANGE_SPEED")) {
                audioPlayer.updateSpeed();
            }
        }

        @Override
        public void onPause() {
            pauseConversation();
        }

        @Override
        public void onPlay() {
            // Play goes through togglePlayback, so a play command received while playing pauses
            // instead.
            togglePlayback();
        }

        @Override
        public void onRewind() {
            restartConversation();
        }
    };
    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                pauseConversation();
            }
        }
    };
    /**
     * release unregisters noisyReceiver only when this flag is true, so release before any
     * PlaybackQueue event skips that step.
     */
    private boolean receiverRegistered = false;

    public ConversationCheckPlayer(PlaybackController audioPlayer, PlaybackSettings playSettings) {
        this.audioPlayer = audioPlayer;
        this.playSettings = playSettings;
    }

    /**
     * Acts only in PlayingConversation; in every other state nothing changes and nothing is
     * published.
     */
    private void pauseConversation() {
        switch (playbackState) {
            case PlayingConversation:
                audioPlayer.pause();
                playbackState = PlaybackState.PausedConversation;
                publishState();
                break;
            default:
                break;
        }
    }

    private void startConversation() {

        requestFocus();
        // If focus is refused, playback does not start, the state stays as it was, and nothing is
        // published.
        if (focusState != AudioFocusState.AudioFocused) {
            return;
        }

        // Starts the service and its notification before playback begins.
        final Intent intent = new Intent(service, ConversationCheckService.class);
        service.startService(intent);

        notifier.start();

        // 再生を開始する
        try {
            // A failed play leaves the state at Error; publishState runs after either outcome.
            audioPlayer.play();
            playbackState = PlaybackState.PlayingConversation;
        } catch (IOException e1) {
            playbackState = PlaybackState.Error;
        }

        publishState();
    }

    private void restartConversation() {

        // Resets to None before stopping, so a restart refused focus ends in None with nothing
        // published; with focus, startConversation moves on to Playing or Error.
        playbackState = PlaybackState.None;
        if (audioPlayer.isPlaying() == true) {
            audioPlayer.pause();
        }

        audioPlayer.stop();
        startConversation();
    }

    private void requestFocus() {

        if (focusState == AudioFocusState.AudioFocused) {
            return;
        }

        // Asks for lasting focus on the music stream. A granted result marks the state focused,
        // and any other result marks it lost.
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result) {
            focusState = AudioFocusState.AudioFocused;
        } else {
            focusState = AudioFocusState.AudioFocusLost;
        }
    }

    private void publishState() {

        final Bundle extras = new Bundle();
        // The state enum is stored as a Serializable next to the current phrase index, under the
        // keys ConversationPresenter reads. setExtras lets a controller that attaches later read
        // the latest state, and sendSessionEvent notifies controllers already connected.
        extras.putSerializable("PLAYBACK_STATE", playbackState);

        final int index = audioPlayer.getCurrentIndex();
        extras.putInt("KEY_PLAYBACK_METATDATA_CURRENT_PHRASE_INDEX", index);
        mediaSession.setExtras(extras);

        mediaSession.sendSessionEvent("PLAYBACK_UPDATE_CONVERSATION_INFO_AND_STATE", extras);
    }

    public void togglePlayback() {
        // 状態ごとのトグル動作を規定する
        switch (playbackState) {
            case PlayingConversation:
                audioPlayer.pause();
                playbackState = PlaybackState.PausedConversation;
                publishState();
                break;
            case PausedConversation:
            case ConversationPrepared:
                startConversation();
                break;
            case PlayFinished:
                restartConversation();
                break;
            default:
                break;
        }
    }

    public void onStart() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
        // Registers for playback events before preparing, so a PlaybackQueue or error event that
        // follows the prepare call can be received.
        audioPlayer.prepare();
    }

    public void release() {
        // イベントバスからデタッチして、購読を停止する
        SharedInstanceHolder.getInstance().unregister(this);

        // Tears down in order: focus, receiver, the player (paused first if playing), the
        // notification, and last the session.
        audioManager.abandonAudioFocus(focusListener);
        if (receiverRegistered) {
            service.unregisterReceiver(noisyReceiver);
        }
        if (audioPlayer.isPlaying() == true) {
            audioPlayer.pause();
        }
        audioPlayer.release();

        notifier.stop();

        mediaSession.release();
    }

    public void handleMediaButton(Intent intent) {
        // The session calls mediaCallback for the button only once a PlaybackQueue event has set
        // that callback.
        MediaButtonReceiver.handleIntent(mediaSession, intent);
    }

    public void attach(ConversationCheckService service, MediaSessionCompat mediaSession, ConversationCheckNotificationManager notifier, AudioManager audioManager) {
        this.service = service;
        this.mediaSession = mediaSession;
        this.notifier = notifier;
        this.audioManager = audioManager;
    }

    public void onEventMainThread(PlaybackController.PlaybackQueue event) {

        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        // Start the media session.
        service.setSessionToken(mediaSession.getSessionToken());
        mediaSession.setCallback(mediaCallback);
        mediaSession.setFlags(3);
        mediaSession.setActive(true);

        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        service.registerReceiver(noisyReceiver, filter);
        receiverRegistered = true;

        if (playbackState != PlaybackState.None) {
            return;
        }

        playbackState = PlaybackState.ConversationPrepared;
        publishState();
    }

    public void onEventMainThread(PlaybackController.PlaybackError event) {

        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        // A playback error counts only before preparation; in any other state it is consumed and
        // ignored.
        if (playbackState != PlaybackState.None) {
            return;
        }

        playbackState = PlaybackState.Error;
        publishState();
    }

    public void onEventMainThread(PlaybackController.StopEvent event) {

        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        // Republishes the unchanged state, so listeners refresh the phrase index.
        publishState();
    }

    public void onEventMainThread(PlaybackController.StartEvent event) {

        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        // A StartEvent counts only while playing. The state becomes PlayFinished and is published,
        // and in RepeatOne mode restartConversation then takes it through None back to Playing.
        if (playbackState != PlaybackState.PlayingConversation) {
            return;
        }

        playbackState = PlaybackState.PlayFinished;
        publishState();
        if (playSettings.getPlayMode() == PlayMode.RepeatOne) {
            restartConversation();
        }
    }

    public void onEventMainThread(PlaybackController.PrepareError event) {

        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        // Unlike PlaybackError, which acts only in None, a PrepareError marks Error only during
        // playback.
        if (playbackState != PlaybackState.PlayingConversation) {
            return;
        }

        playbackState = PlaybackState.Error;
        publishState();
    }

    private enum AudioFocusState {
        AudioFocusLost,
        AudioFocused
    }
}
