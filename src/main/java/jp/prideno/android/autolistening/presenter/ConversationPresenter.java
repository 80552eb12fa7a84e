/*
 * Links a media session controller to the conversation screen and relays the screen's playback,
 * speed and result actions. Playback state arrives as a bundle in the controller's extras, read
 * once in attachController and again on each matching session event, and handleMetadata fans it
 * out to the title, the phrase highlight and the play button. Transport actions forward to the
 * controller and do nothing until one is attached. Event bus handlers show the loaded conversation
 * and run the Studyplus result flow, where sequenceId carries the elapsed listening time from
 * ListeningTime to the later submit calls. setConversationFragment must run before any other call.
 */
package jp.prideno.android.autolistening.presenter;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;

import java.util.Locale;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.domain.valueobject.PlaybackState;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.AutoListeningUseCase;
import jp.prideno.android.usecase.ConversationUseCase;
import jp.prideno.android.usecase.PlayModeStore;
import jp.prideno.android.usecase.StudyplusSubmitter;
import jp.prideno.android.presentation.dialog.ControlSpeedDialog;
import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.presentation.fragment.autolistening.ConversationFragment;

public class ConversationPresenter {
    private MediaBrowserCompat mediaBrowser;
    private AutoListeningUseCase conversationLoader;
    private ConversationFragment conversationFragment;
    private MediaControllerCompat mediaController;
    private StudyplusSubmitter commentSender;
    /**
     * Holds the elapsed milliseconds from the last ListeningTime event, not a sequence number; it
     * is passed with every Studyplus submit and stored with the comment in the ResultCode handler.
     */
    private long sequenceId;
    private PlayModeStore playModeStore;
    private ConversationUseCase playbackEventSource;
    /**
     * Starts at -1 and is compared in showLessonTitle so the title and conversation load run once
     * per lesson; the ConversationFailure handler resets it so the next update tries again.
     */
    private int lastLessonId = -1;
    private Tracker tracker;

    public ConversationPresenter(
            ConversationUseCase playbackEventSource,
            AutoListeningUseCase conversationLoader,
            StudyplusSubmitter commentSender,
            PlayModeStore playModeStore,
            Tracker tracker
    ) {
        this.playbackEventSource = playbackEventSource;
        this.conversationLoader = conversationLoader;
        this.commentSender = commentSender;
        this.playModeStore = playModeStore;
        this.tracker = tracker;
    }

    /**
     * Acts only on the "PLAYBACK_UPDATE_CONVERSATION_INFO_AND_STATE" event. Other events and a
     * null bundle from getExtras() are ignored.
     */
    private MediaControllerCompat.Callback mediaCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onSessionEvent(String event, Bundle extras) {
            // Reads the controller's extras rather than the event's own bundle, so the screen
            // follows whatever state the session last published.
            Bundle metadata = mediaController.getExtras();
            if (event.equals("PLAYBACK_UPDATE_CONVERSATION_INFO_AND_STATE")
                    && metadata != null) {
                handleMetadata(metadata);
            }
        }
    };

    private void showLessonTitle(int lessonId, String lessonSequenceId, String title,
                                 PlaybackState state) {
        // Updates the subtitle only once per lesson while it is prepared or playing.
        if (lessonId != lastLessonId && (state == PlaybackState.LessonPrepared
                || state == PlaybackState.PlayingNumber
                || state == PlaybackState.PlayingConversation
                || state == PlaybackState.PausedConversation)) {
            lastLessonId = lessonId;
            String lessonNumberTitle = conversationFragment
                    .getString(
                            R.string.autolistening__lesson_number_title,
                            lessonSequenceId);
            // With sequence number 7 the prefix carries "007", and the session title follows after
            // one space.
            title = lessonNumberTitle + " " + title;
            conversationFragment.showSubtitle(title);
            // Because this sits inside the once-per-lesson check, the phrases are requested a
            // single time for each new lesson; the ConversationResult handler shows them.
            playbackEventSource.loadConversation();
        }
    }

    private void updatePhraseHighlight(int currentPhraseIndex, PlaybackState state) {
        // Scrolling to a phrase only applies while the conversation itself is playing or paused;
        // in every other state the commentary is stopped instead.
        if (state == PlaybackState.PlayingConversation ||
                state == PlaybackState.PausedConversation) {
            conversationFragment.scrollToPhrase(currentPhraseIndex);
        } else {
            conversationFragment.stopCommentary();
        }
    }

    private void handleMetadata(Bundle metadata) {
        // getInt and getLong yield 0 for keys missing from the bundle.
        PlaybackState state = (PlaybackState) metadata.getSerializable(
                "PLAYBACK_STATE");
        int lessonId = metadata.getInt(
                "KEY_PLAYBACK_METATDATA_LESSON_ID");
        int currentPhraseIndex = metadata.getInt(
                "KEY_PLAYBACK_METATDATA_CURRENT_PHRASE_INDEX");
        long lessonSequenceId = metadata.getLong(
                "KEY_PLAYBACK_METATDATA_LESSON_SEQUENCE_ID");
        String title = metadata.getString("KEY_PLAYBACK_METATDATA_TITLE");
        // The sequence id is zero-padded to three digits, e.g. 12 becomes "012"; Locale.US keeps
        // plain ASCII digits whatever the device locale.
        showLessonTitle(lessonId, String.format(Locale.US, "%03d", lessonSequenceId),
                title, state);
        // The title step runs first, so a new lesson's conversation load is requested before the
        // highlight and button are updated.
        updatePhraseHighlight(currentPhraseIndex, state);
        updatePlayButton(state);
    }

    private void updatePlayButton(PlaybackState state) {
        // Only the two playing states show the pause icon; paused, prepared and all other states
        // show the play icon.
        switch (state) {
            case PlayingConversation:
            case PlayingNumber:
                conversationFragment.showPauseIcon();
                break;
            default:
                conversationFragment.showPlayIcon();
                break;
        }
    }

    public void skipToPrevious() {
        // Transport calls are ignored until attachController has supplied a controller; the same
        // guard appears in the other transport methods.
        if (mediaController == null) {
            return;
        }
        mediaController.getTransportControls().skipToPrevious();
    }

    public void play() {
        if (mediaController == null) {
            return;
        }
        mediaController.getTransportControls().play();
    }

    public void skipToNext() {
        if (mediaController == null) {
            return;
        }
        mediaController.getTransportControls().skipToNext();
    }

    public void onConversationFinished() {
        // The progress bar shown here is hidden again by the ListeningTime or ListeningError
        // handler.
        conversationFragment.showProgressBar();
        conversationLoader.submitResults();
    }

    public void onPauseDialogClosed(PauseDialog dialog) {
        // Same path as onConversationFinished; the dialog argument is not used.
        conversationFragment.showProgressBar();
        conversationLoader.submitResults();
    }

    public void attachController(MediaControllerCompat controller) {
        mediaController = controller;
        // Registering before reading the extras lets later session events reach handleMetadata,
        // while the immediate read fills the screen from state the session already holds, if any.
        mediaController.registerCallback(mediaCallback);
        Bundle metadata = mediaController.getExtras();
        if (metadata != null) {
            handleMetadata(metadata);
        }
    }

    public void onBrowserConnected(MediaBrowserCompat browser) {
        // The isRegistered check keeps a second register call from running when registerEventBus
        // already registered this presenter.
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
        // connectBrowser and detachController both dereference mediaBrowser, so this must have run
        // before either is called.
        mediaBrowser = browser;
        tracker.trackFragment(conversationFragment);
    }

    public void changePlayMode(PlayMode mode) {
        // The mode is stored before it is shown; the ConversationResult handler later reads it
        // back from the same store.
        playModeStore.setPlayMode(mode);
        conversationFragment.showPlayMode(mode);
    }

    public void onControlSpeedDialogClosed(ControlSpeedDialog dialog) {
    }

    public void unregisterEventBus() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void registerEventBus() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
    }

    public void stopPlayback(PauseDialog dialog) {
        if (mediaController == null) {
            return;
        }
        mediaController.getTransportControls().stop();
    }

    public void changeSpeed(Speed speed) {
        // The speed label updates even with no controller attached; the custom action carries no
        // extras, so the speed value itself is not sent with it.
        conversationFragment.showSpeed(speed);
        if (mediaController == null) {
            return;
        }
        mediaController.getTransportControls().sendCustomAction(
                "PLAYBACK_CUSTOM_ACTION_CHANGE_SPEED", null);
    }

    public void onEventMainThread(ConversationUseCase.ConversationResult event) {
        // Each handler first removes its event as sticky so that a later registration is not
        // handed the same event again.
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        conversationFragment.showPhrases(event.phrases, event.wordNotes);
        // Play mode comes from the store, not the event, so it reflects the last changePlayMode
        // call.
        conversationFragment.showPlayMode(playModeStore.getPlayMode());
        conversationFragment.showSpeedControl(event.hasFastVoiceSound, event.hasSlowVoiceSound,
                event.speed
        );
    }

    public void connectBrowser() {
        mediaBrowser.connect();
    }

    public void detachController() {
        mediaBrowser.disconnect();
        // The callback is unregistered only when a controller was attached; the browser is
        // disconnected either way.
        if (mediaController != null) {
            mediaController.unregisterCallback(mediaCallback);
        }
    }

    public void setConversationFragment(ConversationFragment fragment) {
        conversationFragment = fragment;
    }

    public void onEventMainThread(ConversationUseCase.ConversationFailure event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        // Forgetting the last lesson lets the next metadata update show the title and call
        // loadConversation again.
        lastLessonId = -1;
    }

    public void onEventMainThread(AutoListeningUseCase.ListeningTime event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        // Saved for the Studyplus handlers, which run after this one.
        sequenceId = event.elapsedMillis;
        conversationFragment.hideProgressBar();
        // When synced, the progress bar returns at once and retryUpload runs, and one of
        // ResultReady, FetchError or SubmitError later hides it and submits; otherwise the result
        // is submitted right away with this event's time.
        if (commentSender.isSynced()) {
            conversationFragment.showProgressBar();
            commentSender.retryUpload();
        } else conversationFragment.submitStudyplusResult(event.elapsedMillis,
                commentSender.getResult()
        );
    }

    public void onEventMainThread(AutoListeningUseCase.ListeningError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        conversationFragment.hideProgressBar();
        // A network error offers the confirm dialog; any other error kind shows the plain error
        // dialog.
        if (event.errorKind == ErrorKind.Network) {
            conversationFragment.showConfirmDialog();
        } else {
            conversationFragment.showErrorDialog();
        }
    }

    public void onEventMainThread(StudyplusSubmitter.ResultCode event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        String comment = conversationFragment.getString(
                R.string.studyplus__send_comment__autolistening_format, event.value);
        commentSender.setResult(comment, sequenceId);
    }

    public void onEventMainThread(StudyplusSubmitter.FetchError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        conversationFragment.hideProgressBar();
        // FetchError, ResultReady and SubmitError all end the same way: progress is hidden and the
        // stored result is submitted with the saved elapsed time.
        conversationFragment.submitStudyplusResult(sequenceId, commentSender.getResult());
    }

    public void onEventMainThread(StudyplusSubmitter.ResultReady event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        conversationFragment.hideProgressBar();
        conversationFragment.submitStudyplusResult(sequenceId, commentSender.getResult());
    }

    public void onEventMainThread(StudyplusSubmitter.SubmitError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        conversationFragment.hideProgressBar();
        conversationFragment.submitStudyplusResult(sequenceId, commentSender.getResult());
    }
}
