/*
 * Runs auto-listening as a state machine: for the current playlist lesson it speaks the lesson's
 * sequence number, plays the conversation, records a listening result and then moves on.
 * Media-session transport callbacks, the becoming-noisy broadcast and audio-focus loss all lead
 * into skipToNext, skipToPrevious, resume and pausePlayback, which change playbackState and
 * pendingCommand. The next step then happens in the EventBus onEventMainThread handlers, as the
 * playlist, loader, speaker, player and result recorder post their events. pendingCommand carries
 * a user action across the asynchronous result save, and the save handlers use it to choose
 * between replay, next lesson, staying paused or automatic advance. attach must be called before
 * start, because start prepares the playlist and the PrepareSuccess handler then uses the service,
 * media session and notifier.
 */
package jp.prideno.android.autolistening.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media.session.MediaButtonReceiver;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.entity.Lesson;
import jp.prideno.android.domain.valueobject.AutoListeningResult;
import jp.prideno.android.domain.valueobject.PlaybackState;
import jp.prideno.android.usecase.AutoListeningPlaylist;
import jp.prideno.android.usecase.AutoListeningUseCase;
import jp.prideno.android.usecase.CourseLessonsLoader;
import jp.prideno.android.usecase.LessonSpeaker;
import jp.prideno.android.usecase.PlaybackController;
import jp.prideno.android.usecase.Stopwatch;
import jp.prideno.android.presentation.service.autolistening.AutoListeningNotificationManager;
import jp.prideno.android.presentation.service.autolistening.AutoListeningService;

public class AutoListeningPlaybackController {

    /**
     * Null until attach runs; publishPlaybackState and release dereference it, so attach has to
     * come before any playback event.
     */
    private MediaSessionCompat mediaSession;

    private AudioManager audioManager;

    private Stopwatch timer;

    /**
     * Starts at None. LessonPrepared is set once a lesson is loaded, PlayingNumber when number
     * speech starts, PlayingConversation after it, Paused* states on pause, PlayFinished at either
     * end of the playlist, and Error on load, prepare or play failures.
     */
    private PlaybackState playbackState;

    /**
     * Cached focus state that starts as lost, so the first requestAudioFocus really asks
     * AudioManager; only the focus listener and requestAudioFocus change it.
     */
    private AudioFocusState audioFocus = AudioFocusState.AudioFocusLost;

    private PlaybackController conversationPlayer;

    private LessonSpeaker numberPlayer;

    private CourseLessonsLoader lessonLoader;

    private AutoListeningPlaylist lessonCursor;

    private AutoListeningUseCase resultRecorder;

    private AutoListeningService service;

    /**
     * The user action still waiting on an asynchronous completion. Stop makes the next
     * PlaybackQueue or SpeechStarted event hold playback, and ClickPrev or ClickNext tell the save
     * handlers where to go once the result is stored; each handler that acts on it sets it back to
     * None.
     */
    private PlaybackCommand pendingCommand;

    private AutoListeningNotificationManager notifier;

    /**
     * Stop only pauses and keeps the session, and play goes through resume, which also toggles
     * playback off when something is already playing.
     */
    private MediaSessionCompat.Callback mediaCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onStop() {
            pausePlayback();
        }

        @Override
        public void onPlay() {
            resume();
        }

        @Override
        public void onSkipToPrevious() {
            skipToPrevious();
        }

        @Override
        public void onSkipToNext() {
            skipToNext();
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            // Only the speed-change custom action is handled; every other action is ignored.
            if (action.equals("PLAYBACK_CUSTOM_ACTION_CHANGE_SPEED")) {
                conversationPlayer.updateSpeed();
            }
        }
    };

    private BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                pausePlayback();
            }
        }
    };

    private AudioManager.OnAudioFocusChangeListener focusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Any change other than AUDIOFOCUS_GAIN, transient losses included, counts as
                    // lost focus and pauses playback.
                    if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        audioFocus = AudioFocusState.AudioFocused;
                    } else {
                        audioFocus = AudioFocusState.AudioFocusLost;
                        pausePlayback();
                    }
                }
            };

    /**
     * Set only after PrepareSuccess registers noisyReceiver, so release unregisters it only when
     * it was registered; Android throws IllegalArgumentException for a receiver that was never
     * registered.
     */
    private boolean registered = false;

    /**
     * The media session, audio manager, service and notifier are not passed here; attach supplies
     * them later.
     */
    public AutoListeningPlaybackController(AutoListeningPlaylist playlist, LessonSpeaker numberPlayer,
                                           CourseLessonsLoader lessonLoader, PlaybackController conversationPlayer, AutoListeningUseCase resultRecorder,
                                           Stopwatch timer) {
        this.lessonCursor = playlist;
        this.numberPlayer = numberPlayer;
        this.lessonLoader = lessonLoader;
        this.conversationPlayer = conversationPlayer;
        this.resultRecorder = resultRecorder;
        this.timer = timer;
        this.playbackState = PlaybackState.None;
        pendingCommand = PlaybackCommand.None;
    }

    /**
     * Assumes the playlist has a current entry; a null getCurrent() throws NullPointerException.
     */
    private int currentLessonId() {
        return lessonCursor.getCurrent().getLesson().getId();
    }

    /**
     * Resets the timer and releases the conversation player before moving the cursor, so the old
     * lesson's audio and timing don't carry into the next one. At the last lesson the cursor stays
     * put and the state becomes PlayFinished; otherwise the loader fetches the new lesson and the
     * handlers below react to the outcome.
     */
    private void playNextLesson() {
        playbackState = PlaybackState.None;
        timer.reset();
        if (conversationPlayer.isPlaying()) {
            conversationPlayer.pause();
        }
        conversationPlayer.release();
        if (lessonCursor.hasNext()) {
            // Nextに進んで読み込み
            lessonCursor.moveToNext();
            lessonLoader.selectLesson(currentLessonId());
        } else {
            // フラグを更新
            playbackState = PlaybackState.PlayFinished;
        }
        publishPlaybackState();
    }

    /**
     * Reached only while the number is being spoken; at the first lesson the cursor stays put and
     * the state becomes PlayFinished.
     */
    private void playPreviousLesson() {
        playbackState = PlaybackState.None;
        timer.reset();
        if (conversationPlayer.isPlaying()) {
            conversationPlayer.pause();
        }
        conversationPlayer.release();
        if (lessonCursor.hasPrevious()) {
            // Prevに戻して読み込み
            lessonCursor.moveToPrevious();
            lessonLoader.selectLesson(currentLessonId());
        } else {
            // フラグを更新
            playbackState = PlaybackState.PlayFinished;
        }
        publishPlaybackState();
    }

    /**
     * A second pause is ignored while a Stop is still pending. Number speech stops at once, but
     * during a conversation the result is saved with progress 0 and Stop keeps the save handlers
     * from advancing. In LessonPrepared, Stop makes the PlaybackQueue handler skip starting the
     * number speech. PausedNumber and the other states fall to the default branch and only
     * republish.
     */
    private void pausePlayback() {
        if (pendingCommand == PlaybackCommand.Stop) {
            return;
        }
        switch (playbackState) {
            case PlayingNumber:
                /* 番号読み上げ中 */
                pendingCommand = PlaybackCommand.None;
                numberPlayer.stop();
                playbackState = PlaybackState.PausedNumber;
                break;
            case PlayingConversation:
                pendingCommand = PlaybackCommand.Stop;
                conversationPlayer.pause();
                playbackState = PlaybackState.PausedConversation;
                // Progress 0 here, versus the 1 reported from the StartEvent handler.
                reportResult(0);
                break;
            case PausedConversation:
                pendingCommand = PlaybackCommand.Stop;
                reportResult(0);
                break;
            case LessonPrepared:
                /* 読み込み完了済 */
                pendingCommand = PlaybackCommand.Stop;
                break;
            default:
                pendingCommand = PlaybackCommand.None;
                break;
        }
        publishPlaybackState();
    }

    /**
     * Tears playback down like playNextLesson but reloads the same lesson without moving the
     * cursor, so it starts again from number speech.
     */
    private void replayLesson() {
        playbackState = PlaybackState.None;
        timer.reset();
        if (conversationPlayer.isPlaying()) {
            conversationPlayer.pause();
        }
        conversationPlayer.release();
        if (lessonCursor.getCurrent() != null) {
            lessonLoader.selectLesson(currentLessonId());
        }
        publishPlaybackState();
    }

    /**
     * The automatic path taken after a result save when no user command is pending; it moves with
     * advance() rather than moveToNext() and otherwise matches playNextLesson.
     */
    private void advanceConversationLesson() {
        playbackState = PlaybackState.None;
        timer.reset();
        if (conversationPlayer.isPlaying()) {
            conversationPlayer.pause();
        }
        conversationPlayer.release();
        if (lessonCursor.hasNext()) {
            lessonCursor.advance();
            lessonLoader.selectLesson(currentLessonId());
        } else {
            playbackState = PlaybackState.PlayFinished;
        }
        publishPlaybackState();
    }

    /**
     * Returns without asking again when focus is already held. The outcome is stored in
     * audioFocus, and callers check that field afterwards rather than a return value.
     */
    private void requestAudioFocus() {
        if (this.audioFocus == AudioFocusState.AudioFocused) {
            return;
        }
        // Request audio focus for playback, this registers the focusListener
        int result = audioManager.requestAudioFocus(focusListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocus = AudioFocusState.AudioFocused;
        } else {
            audioFocus = AudioFocusState.AudioFocusLost;
        }
    }

    /**
     * The stopwatch value is treated as milliseconds and truncated to whole seconds, so 90500
     * becomes 90. The reset starts the next measurement from zero. The save's outcome arrives as
     * SaveSuccess or SaveFailure, and those handlers act on pendingCommand.
     */
    private void reportResult(int progress) {
        AutoListeningResult result = new AutoListeningResult(currentLessonId(), progress,
                TimeUnit.MILLISECONDS.toSeconds(timer.stop()));
        // 現在の計測を終了する
        timer.reset();
        resultRecorder.saveResult(result);
    }

    /**
     * Puts the state, lesson id, sequence id, title and current phrase index into one Bundle. It
     * is stored as session extras for controllers that read them and also sent as a session event
     * to controllers that listen.
     */
    private void publishPlaybackState() {
        Lesson lesson = lessonCursor.getCurrent().getLesson();

        Bundle metadata = new Bundle();
        metadata.putSerializable("PLAYBACK_STATE",
                this.playbackState);
        metadata.putInt("KEY_PLAYBACK_METATDATA_LESSON_ID", lesson.getId());
        metadata.putLong("KEY_PLAYBACK_METATDATA_LESSON_SEQUENCE_ID",
                lesson.getSequenceId());
        metadata.putString("KEY_PLAYBACK_METATDATA_TITLE",
                lesson.getTitle());
        metadata.putInt("KEY_PLAYBACK_METATDATA_CURRENT_PHRASE_INDEX",
                conversationPlayer.getCurrentIndex());
        mediaSession.setExtras(metadata);

        mediaSession.sendSessionEvent(
                "PLAYBACK_UPDATE_CONVERSATION_INFO_AND_STATE", metadata);

    }

    /**
     * A repeated next is ignored while ClickNext is pending. During number speech or in an idle
     * state it moves on at once. During a conversation it pauses and saves progress 0, and the
     * move waits for the save handler via ClickNext.
     */
    public void skipToNext() {
        if (pendingCommand == PlaybackCommand.ClickNext) {
            return;
        }
        switch (playbackState) {
            case PlayingNumber:
                /* 番号読み上げ中 */
                pendingCommand = PlaybackCommand.None;
                numberPlayer.stop();
                playNextLesson();
                break;
            case PausedNumber:
            case PlayFinished:
            case Error:
            case LessonPrepared:
                /* 全ケース共通 */
                pendingCommand = PlaybackCommand.None;
                playNextLesson();
                break;
            case PlayingConversation:
                pendingCommand = PlaybackCommand.ClickNext;
                conversationPlayer.pause();
                playbackState = PlaybackState.PausedConversation;
                reportResult(0);
                break;
            case PausedConversation:
                pendingCommand = PlaybackCommand.ClickNext;
                reportResult(0);
                break;
            default:
                pendingCommand = PlaybackCommand.None;
        }
    }

    /**
     * Works as a play/pause toggle and clears any pending command first. Number speech cannot
     * resume mid-way: stopping it gives PausedNumber, and resuming from there replays the whole
     * lesson. A paused conversation continues only if focus is granted; otherwise it stays paused
     * and nothing is published. The None state matches no case and does nothing.
     */
    public void resume() {
        pendingCommand = PlaybackCommand.None;
        switch (playbackState) {
            case PlayingNumber:
                /* 番号読み上げ中 */
                numberPlayer.stop();
                playbackState = PlaybackState.PausedNumber;
                timer.reset();
                publishPlaybackState();
                break;
            case PausedNumber:
                replayLesson();
                break;
            case PlayingConversation:
                conversationPlayer.pause();
                playbackState = PlaybackState.PausedConversation;
                timer.pause();
                publishPlaybackState();
                break;
            case PausedConversation:
                requestAudioFocus();
                if (audioFocus == AudioFocusState.AudioFocusLost) {
                    return;
                }
                try {
                    conversationPlayer.play();
                    playbackState = PlaybackState.PlayingConversation;
                    timer.resume();
                } catch (IOException e) {
                    playbackState = PlaybackState.Error;
                }
                publishPlaybackState();
                break;
            case PlayFinished:
            case Error:
            case LessonPrepared:
                replayLesson();
                break;
        }
    }

    /**
     * Unlike skipToNext, only the number-speech case moves back a lesson; the idle states reload
     * the current lesson. During a conversation the save with ClickPrev ends in replayLesson,
     * which restarts the current lesson.
     */
    public void skipToPrevious() {
        if (pendingCommand == PlaybackCommand.ClickPrev) {
            return;
        }
        switch (playbackState) {
            case PlayingNumber:
                /* 番号読み上げ中 */
                pendingCommand = PlaybackCommand.None;
                numberPlayer.stop();
                playPreviousLesson();
                break;
            case PausedNumber:
            case PlayFinished:
            case Error:
            case LessonPrepared:
                pendingCommand = PlaybackCommand.None;
                replayLesson();
                break;
            case PlayingConversation:
                pendingCommand = PlaybackCommand.ClickPrev;
                conversationPlayer.pause();
                playbackState = PlaybackState.PausedConversation;
                reportResult(0);
                break;
            case PausedConversation:
                pendingCommand = PlaybackCommand.ClickPrev;
                reportResult(0);
                break;
            default:
                pendingCommand = PlaybackCommand.None;
                break;
        }
    }

    /**
     * Registers with the event bus only once; preparing the playlist then ends in PrepareSuccess
     * or PrepareFailure.
     */
    public void start() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
        lessonCursor.prepare();
    }

    /**
     * Unregisters from the bus first so no late events reach torn-down players. It needs attach to
     * have run, and it touches noisyReceiver only when PrepareSuccess registered it.
     */
    public void release() {
        SharedInstanceHolder.getInstance().unregister(this);
        audioManager.abandonAudioFocus(focusListener);
        if (registered) {
            service.unregisterReceiver(noisyReceiver);
        }
        numberPlayer.stop();
        numberPlayer.release();
        if (conversationPlayer.isPlaying()) {
            conversationPlayer.pause();
        }
        notifier.stop();
        conversationPlayer.release();
        mediaSession.release();
    }

    /**
     * メディアボタンを処理する
     */
    public void handleMediaButton(Intent intent) {
        MediaButtonReceiver.handleIntent(mediaSession, intent);
    }

    /**
     * Speech-engine readiness and failure lead to the same step, loading the current lesson, so a
     * failed engine does not hold up the conversation.
     */
    public void onEventMainThread(LessonSpeaker.SpeechReady event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        this.lessonLoader.selectLesson(currentLessonId());
    }

    public void onEventMainThread(LessonSpeaker.SpeechInitFailed event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        this.lessonLoader.selectLesson(currentLessonId());
    }

    /**
     * Activates the media session only once, then prepares the conversation player; the player's
     * readiness comes back as PlaybackQueue.
     */
    public void onEventMainThread(CourseLessonsLoader.EmptyResult result) {
        SharedInstanceHolder.getInstance().removeStickyEvent(result);
        this.playbackState = PlaybackState.LessonPrepared;
        // Media session
        if (!mediaSession.isActive()) {
            mediaSession.setActive(true);
        }
        this.conversationPlayer.prepare();
        // Notification更新
        publishPlaybackState();
    }

    /**
     * Marks Error without publishing; a later resume or skip from Error reloads a lesson.
     */
    public void onEventMainThread(CourseLessonsLoader.NetworkLoadError error) {
        SharedInstanceHolder.getInstance().removeStickyEvent(error);
        this.playbackState = PlaybackState.Error;
    }

    /**
     * When a pause arrived while the lesson was prepared, the Stop is consumed here and playback
     * doesn't start. Otherwise focus is needed before the timer starts and the sequence number is
     * spoken; PlayingNumber is set later by SpeechStarted.
     */
    public void onEventMainThread(PlaybackController.PlaybackQueue event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        if (this.pendingCommand == PlaybackCommand.Stop) {
            this.pendingCommand = PlaybackCommand.None;
            return;
        }
        // 番号再生開始
        requestAudioFocus();
        if (audioFocus != AudioFocusState.AudioFocused) {
            return;
        }
        // タイマー開始
        timer.start();
        numberPlayer.speakLesson(lessonCursor.getCurrent().getLesson().getSequenceId());
    }

    /**
     * Clears a pending Stop so a later PlaybackQueue is not suppressed.
     */
    public void onEventMainThread(PlaybackController.PlaybackError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        if (this.pendingCommand == PlaybackCommand.Stop) {
            this.pendingCommand = PlaybackCommand.None;
        }
        this.playbackState = PlaybackState.Error;
    }

    /**
     * A pause that arrived between the request and the start of speech is honoured here by
     * stopping at once and going to PausedNumber.
     */
    public void onEventMainThread(LessonSpeaker.SpeechStarted event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        // 番号再生本体が開始された
        this.playbackState = PlaybackState.PlayingNumber;
        if (this.pendingCommand == PlaybackCommand.Stop) {
            this.pendingCommand = PlaybackCommand.None;
            numberPlayer.stop();
            this.playbackState = PlaybackState.PausedNumber;
        }
        publishPlaybackState();
    }

    /**
     * The state check keeps a done event after the speech was stopped (state PausedNumber) from
     * starting the conversation. Without focus the timer resets and the state returns to
     * PausedNumber, so resume replays the lesson.
     */
    public void onEventMainThread(LessonSpeaker.SpeechDone event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        // 番号の再生が完了した場合のみこの分岐を通る
        if (this.playbackState != PlaybackState.PlayingNumber) {
            return;
        }
        requestAudioFocus();
        // continue to phrase playback
        if (audioFocus != AudioFocusState.AudioFocused) {
            timer.reset();
            this.playbackState = PlaybackState.PausedNumber;
        } else {
            // 番号再生完了後にスピーチ再生へ
            try {
                conversationPlayer.play();
                this.playbackState = PlaybackState.PlayingConversation;
            } catch (IOException e) {
                this.playbackState = PlaybackState.Error;
                timer.reset();
            }
        }
        publishPlaybackState();
    }

    /**
     * Unlike SpeechDone there is no state check, so a failed number speech still moves on to the
     * conversation when focus is held.
     */
    public void onEventMainThread(LessonSpeaker.SpeechError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        requestAudioFocus();
        if (audioFocus != AudioFocusState.AudioFocused) {
            timer.reset();
            this.playbackState = PlaybackState.PausedNumber;
        } else {
            // 番号再生完了後にスピーチ再生へ
            try {
                conversationPlayer.play();
                this.playbackState = PlaybackState.PlayingConversation;
            } catch (IOException e) {
                this.playbackState = PlaybackState.Error;
                timer.reset();
            }
        }
        publishPlaybackState();
    }

    public void onEventMainThread(PlaybackController.StopEvent event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        publishPlaybackState();
    }

    /**
     * Saving progress 1 ends in a save handler; with no pending command that handler calls
     * advanceConversationLesson, which continues the playlist.
     */
    public void onEventMainThread(PlaybackController.StartEvent event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        reportResult(1);
    }

    /**
     * Marks Error and drops the measured time without publishing the new state.
     */
    public void onEventMainThread(PlaybackController.PrepareError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        this.playbackState = PlaybackState.Error;
        this.timer.reset();

    }

    /**
     * Picks the next step from pendingCommand: ClickPrev replays the current lesson, ClickNext
     * moves to the next one, Stop stays paused, and None advances automatically. For example, next
     * during a conversation saves progress 0 with ClickNext and lands here in playNextLesson. The
     * command is always cleared afterwards.
     */
    public void onEventMainThread(AutoListeningUseCase.SaveSuccess event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        if (this.pendingCommand == PlaybackCommand.ClickPrev) {
            replayLesson();
        } else if (this.pendingCommand == PlaybackCommand.ClickNext) {
            playNextLesson();
        } else {
            if (this.pendingCommand != PlaybackCommand.Stop) {
                advanceConversationLesson();
            }
        }
        this.pendingCommand = PlaybackCommand.None;
    }

    /**
     * Handled the same way as a successful save, so a failed save doesn't stall playback.
     */
    public void onEventMainThread(AutoListeningUseCase.SaveFailure event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        if (this.pendingCommand == PlaybackCommand.ClickPrev) {
            replayLesson();
        } else if (this.pendingCommand == PlaybackCommand.ClickNext) {
            playNextLesson();
        } else {
            if (this.pendingCommand != PlaybackCommand.Stop) {
                advanceConversationLesson();
            }
        }
        this.pendingCommand = PlaybackCommand.None;
    }

    /**
     * Must run before start and release, which depend on these four objects.
     */
    public void attach(AutoListeningService service, MediaSessionCompat mediaSession,
                       AutoListeningNotificationManager notifier, AudioManager audioManager) {
        this.service = service;
        this.mediaSession = mediaSession;
        this.notifier = notifier;
        this.audioManager = audioManager;
    }

    /**
     * The session token, callback and flags are set and the noisy receiver registered before the
     * first publish, which needs the session. Number-speech initialization comes last; its ready
     * or failed event loads the current lesson.
     */
    public void onEventMainThread(AutoListeningPlaylist.PrepareSuccess event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        // 1.MediaControllerを設定
        this.service.setSessionToken(this.mediaSession.getSessionToken());
        this.mediaSession.setCallback(this.mediaCallback);
        this.mediaSession.setFlags(3);
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        this.service.registerReceiver(noisyReceiver, filter);
        this.registered = true;
        this.notifier.start();
        publishPlaybackState();
        // 4. 番号再生の初期化
        numberPlayer.initialize();
    }

    /**
     * Only marks the receiver as not registered; no session or notifier setup happens on this
     * path.
     */
    public void onEventMainThread(AutoListeningPlaylist.PrepareFailure event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        this.registered = false;
    }

    private enum AudioFocusState {
        AudioFocusLost,
        AudioFocused,
    }

    /**
     * None means nothing is pending; the others are consumed by the queue, speech and save
     * handlers.
     */
    private enum PlaybackCommand {
        None, Stop, ClickPrev, ClickNext
    }

}
