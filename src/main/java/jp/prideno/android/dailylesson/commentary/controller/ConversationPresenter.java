/*
 * Drives the conversation screen: phrase list, speed and play-mode controls, and a local phrase
 * player, while a media session controller handles whole-conversation playback. connect registers
 * for events, loads the conversation and prepares the local player. attachController then hooks up
 * the session controller, whose extras and session events become phrase highlighting and play or
 * pause icons. playPhrase pauses the session before playing locally, and a playing state from the
 * session stops the local player. Transport commands are skipped while no controller is attached,
 * and setFragment must be called first.
 */
package jp.prideno.android.dailylesson.commentary.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import java.io.IOException;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.AudioPlayer;
import jp.prideno.android.usecase.ConversationUseCase;
import jp.prideno.android.usecase.PlaybackSettings;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.domain.valueobject.PlaybackState;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.presentation.dialog.ControlSpeedDialog;
import jp.prideno.android.presentation.fragment.dailylesson.commentary.ConversationFragment;
import jp.prideno.android.presentation.service.dailylesson.commentary.ConversationCheckService;

public class ConversationPresenter {

    private ConversationUseCase loader;
    private AudioPlayer audioPlayer;
    private ConversationFragment fragment;
    private MediaControllerCompat controller;
    private MediaBrowserCompat browser;
    private PlaybackSettings playSettings;
    private MediaControllerCompat.Callback browserCallback = new MediaControllerCompat.Callback() {

        @Override
        public void onSessionEvent(String event, Bundle extras) {

            // Reads the state from the controller's current extras rather than the event's bundle;
            // other events and a null bundle are ignored.
            final Bundle bundle = controller.getExtras();
            if (event.equals("PLAYBACK_UPDATE_CONVERSATION_INFO_AND_STATE") && bundle != null) {
                applyBundleState(bundle);
            }
        }
    };

    public ConversationPresenter(ConversationUseCase loader, AudioPlayer audioPlayer, PlaybackSettings settings) {
        this.loader = loader;
        this.audioPlayer = audioPlayer;
        this.playSettings = settings;
    }

    private void highlightPhrase(int index, PlaybackState playbackState) {

        // Playing highlights and scrolls to the phrase, Paused only highlights it, and any other
        // state clears the highlighting.
        if (playbackState == PlaybackState.PlayingConversation) {
            fragment.highlightPhrase(index);
            fragment.scrollToPhrase(index);
        } else if (playbackState == PlaybackState.PausedConversation) {
            // 注釈：一時停止時は、ハイライト表示だけする
            fragment.highlightPhrase(index);
        } else {
            fragment.clearPhrases();
        }
    }

    private void applyBundleState(Bundle bundle) {

        // Uses the keys written by ConversationCheckPlayer.publishState; a missing index reads as
        // Bundle's default of 0.
        final PlaybackState playbackState = (PlaybackState) bundle.getSerializable("PLAYBACK_STATE");
        final int index = bundle.getInt("KEY_PLAYBACK_METATDATA_CURRENT_PHRASE_INDEX");
        highlightPhrase(index, playbackState);
        updatePlaybackUi(playbackState);
    }

    private void updatePlaybackUi(PlaybackState playbackStates) {
        switch (playbackStates) {
            case PlayingConversation:
                // When the session reports playing, the local phrase player is stopped, and the
                // icon switches to pause.
                if (audioPlayer.isPlaying() == true) {
                    audioPlayer.stop();
                }
                fragment.showPauseIcon();
                break;
            default:
                fragment.showPlayIcon();
        }
    }

    public void playPhrase(Phrase phrase) {

        // 操作できないようにする
        fragment.setControlsEnabled(false);
        fragment.notifyReady();

        if (controller != null) {
            // Pauses session playback before the single phrase plays.
            controller.getTransportControls().pause();
        }

        try {
            audioPlayer.playPhrase(phrase);
        } catch (IOException e) {
            fragment.showErrorMessage(R.string.dailylesson_conversation_check__cant_play);
        }

        fragment.setControlsEnabled(true);
    }

    public void stop() {

        // 準備完了を通知する
        fragment.notifyReady();

        if (audioPlayer.isPlaying() == true) {
            audioPlayer.stop();
        }

        if (controller == null) {
            return;
        }

        // Sends play to the session; a session driven by ConversationCheckPlayer treats play as a
        // toggle, so this starts or resumes the conversation.
        controller.getTransportControls().play();
    }

    public void pause() {

        if (controller == null) {
            return;
        }

        // Sends rewind, which ConversationCheckPlayer maps to restarting the conversation from the
        // beginning.
        controller.getTransportControls().rewind();
    }

    public void attachController(MediaControllerCompat mediaController) {
        controller = mediaController;
        // Applies any extras already present, so state published before this attachment still
        // reaches the UI.
        controller.registerCallback(browserCallback);

        final Bundle extras = controller.getExtras();
        if (extras != null) {
            applyBundleState(extras);
        }
    }

    public void connect(MediaBrowserCompat mediaBrowser) {

        // イベントバスに登録して、購読を開始する
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }

        browser = mediaBrowser;
        // Controls stay disabled until a ConversationResult or ConversationFailure event enables
        // them again.
        fragment.setControlsEnabled(false);

        loader.loadConversation();
        audioPlayer.prepare();
    }

    public void release() {
        audioPlayer.release();

        // Stops ConversationCheckService through the fragment's context, so the fragment must
        // still have a context at this point.
        final Context context = fragment.getContext();
        final Intent intent = new Intent(context, ConversationCheckService.class);
        context.stopService(intent);
    }

    public void onSpeedDialogDismissed(ControlSpeedDialog controlSpeedDialog) {
        fragment.setControlsEnabled(true);
    }

    public void setPlayMode(PlayMode next) {
        playSettings.setPlayMode(next);
        fragment.showPlayMode(next);
    }

    public void onStop() {
        if (audioPlayer.isPlaying() == true) {
            audioPlayer.pause();
        }

        // イベントバスからデタッチして、購読を停止する
        if (SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().unregister(this);
        }
    }

    public void register() {
        // イベントバスに登録して、購読を開始する
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
    }

    public void setSpeed(Speed speed) {

        fragment.setControlsEnabled(true);

        // 速度コントロールは、再生中の内容を停止する
        if (audioPlayer.isPlaying() == true) {
            audioPlayer.stop();
        }

        // プレイヤをリセットする
        audioPlayer.prepare();
        fragment.showSpeed(speed);

        if (controller == null) {
            return;
        }

        controller.getTransportControls().sendCustomAction("PLAYBACK_CUSTOM_ACTION_CHANGE_SPEED", null);
    }

    public void connectBrowser() {
        // Needs connect to have run first, since browser is assigned there.
        browser.connect();
    }

    public void disconnectBrowser() {

        browser.disconnect();

        // The callback is removed only if attachController set a controller.
        if (controller != null) {
            controller.unregisterCallback(browserCallback);
        }

    }

    public void onEventMainThread(ConversationUseCase.ConversationResult event) {

        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.setControlsEnabled(true);
        fragment.showSpeedControl(event.hasFastVoiceSound, event.hasSlowVoiceSound, event.speed);
        fragment.showPhrases(event.phrases, event.wordNotes);
        // Shows the play mode stored in playSettings rather than a value from the event.
        fragment.showPlayMode(playSettings.getPlayMode());
    }

    public void stopPlayback() {

        if (audioPlayer.isPlaying() == true) {
            audioPlayer.stop();
        }

        if (controller == null) {
            return;
        }

        controller.getTransportControls().pause();
    }

    public void setFragment(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    public void onEventMainThread(ConversationUseCase.ConversationFailure event) {

        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.setControlsEnabled(true);
        // Controls are enabled again before the leave confirmation is shown.
        fragment.confirmLeave();
    }

    public void onEventMainThread(AudioPlayer.CompletionEvent event) {

        // The completion event is consumed with no UI change.
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
    }
}
