/*
 * Drives the phrase list with one SinglePhrasePlayer at a time. play starts the current phrase,
 * the completion listener moves to the next phrase or resets at the end, and stop or setSpeed
 * rewind to the first phrase and resume if a phrase was sounding. prepare must run before play,
 * because it binds the handler to this player and creates the looping MediaPlayer that play and
 * pause use when a background path is given. The state these paths share lives in currentIndex,
 * currentPlayer and playing.
 */
package jp.prideno.android.usecase;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.valueobject.Speed;

/**
 * Plays phrases in order, creating a new SinglePhrasePlayer for each one, with an optional background
 * track from audioPath looping underneath. When audioPath is empty, mediaPlayer is never created
 * and every use of it is skipped.
 */
public class SequentialPhrasePlayer implements PhrasePlayer {

    private List<Phrase> phrases;
    /**
     * Grows by one only when a new player is built at index 0, so it counts how many times
     * playback began again from the first phrase.
     */
    private int playedCount = 0;
    private int currentIndex = 0;

    private MediaPlayer mediaPlayer;
    private SinglePhrasePlayer currentPlayer;
    private String audioPath;
    private boolean playing = false;

    private PlayerHandler handler = new PlayerHandler();

    private Speed speed;
    private PlayerFactory playerFactory;
    private jp.prideno.android.audio.PlayerFactory mediaPlayerFactory;

    private PlaybackListener listener;

    public SequentialPhrasePlayer(List<Phrase> phrases,
                         String audioPath,
                         Speed speed,
                         PlayerFactory playerFactory,
                         jp.prideno.android.audio.PlayerFactory mediaPlayerFactory,
                         PlaybackListener listener) {
        this.phrases = phrases;
        this.audioPath = audioPath;
        this.speed = speed;
        this.playerFactory = playerFactory;
        this.mediaPlayerFactory = mediaPlayerFactory;
        this.listener = listener;
    }

    private void playNextPhrase() {
        SinglePhrasePlayer oldPlayer = currentPlayer;
        if (oldPlayer != null) {
            oldPlayer.release();
        }
        // Pre-increments currentIndex so it points at the next phrase before that phrase's player
        // is built. The completion listener checks currentIndex + 1 against the list size before
        // any call reaches here.
        SinglePhrasePlayer newPlayer = playerFactory.createPlayer(phrases.get(++currentIndex), speed, completionListener);
        currentPlayer = newPlayer;
        try {
            newPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // If prepare fails, the unprepared player is released and playback does not go on.
            newPlayer.release();
            currentPlayer = null;
            playing = false;
            if (listener != null) {
                listener.onPlaybackError();
            }
            return;
        }
        if (listener != null) {
            listener.onPlaybackStopped();
        }
        playCurrentPhrase();
    }

    private void playCurrentPhrase() {
        if (currentPlayer == null) {
            // A fresh start from the first phrase counts as one more run. Resuming a paused player
            // skips this block, and so does a later phrase already prepared by playNextPhrase.
            if (currentIndex == 0) {
                playedCount++;
            }
            final SinglePhrasePlayer newPlayer = playerFactory.createPlayer((getPhrase()), speed, completionListener);
            currentPlayer = newPlayer;
            try {
                newPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                newPlayer.release();
                currentPlayer = null;
                if (listener != null) {
                    listener.onPlaybackError();
                }
                return;
            }
        }
        currentPlayer.start();
    }

    private SinglePhrasePlayer.PlaybackListener completionListener = new SinglePhrasePlayer.PlaybackListener() {
        @Override
        public void onCompleted() {
            // With three phrases, finishing index 1 gives nextIndex 2, which is below 3, so the
            // next phrase plays. Finishing index 2 gives 3, which ends playback.
            final int nextIndex = currentIndex + 1;
            if (nextIndex < phrases.size()) {
                // At Fast speed the next phrase starts after a 100 ms pause, sent as message 10 to
                // the main-looper handler. Any other speed moves on at once.
                if (Speed.Fast == speed) {
                    handler.sendEmptyMessageDelayed(10, 100);
                }
                else {
                    playNextPhrase();
                }
            } else {
                resetPlayback();
                if (listener != null) {
                    listener.onPlaybackFinished();
                }
            }
        }
    };

    /**
     * Leaves the background track paused at its start and drops the phrase player, so the next
     * play builds a new player from phrase 0.
     */
    private void resetPlayback() {
        playing = false;
        if (!audioPath.equals("")) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
        if (currentPlayer != null) {
            currentPlayer.stop();
            currentPlayer.release();
        }

        currentIndex = 0;
        currentPlayer = null;
    }

    @Override
    public int getCurrentPosition() {
        // Never below 0. Before any start playedCount is 0 and this returns 0; after the third
        // fresh start it returns 2.
        return Math.max(0, playedCount - 1);
    }

    @Override
    public void play() {
        playing = true;
        if (!audioPath.equals("") && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        playCurrentPhrase();
    }

    @Override
    public void stop() {
        // Pending delayed advances are dropped first, so a queued message cannot move past the
        // rewound index.
        handler.removeCallbacksAndMessages(null);
        // After a failed prepare there is no player, but a later phrase still rewinds.
        if (currentPlayer == null && currentIndex == 0) return;
        boolean isPlaying = currentPlayer != null && currentPlayer.isPlaying();
        boolean played = currentIndex != 0;
        resetPlayback();
        if (played && listener != null) {
            listener.onPlaybackStopped();
        }
        // isPlaying was read before resetPlayback released the player. If a phrase was sounding,
        // playback restarts from phrase 0.
        if (isPlaying) {
            play();
        }
    }

    @Override
    public Phrase getPhrase() {
        return phrases.get(currentIndex);
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void setSpeed(Speed value) {
        speed = value;
        // The new speed takes effect through stop, which rewinds and restarts a sounding phrase,
        // so the players built afterwards use the new value.
        stop();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void pause() {
        playing = false;
        handler.removeCallbacksAndMessages(null);
        if (!audioPath.equals("")) {
            mediaPlayer.pause();
        }
        if (currentPlayer != null) {
            currentPlayer.pause();
        }
    }

    @Override
    public void prepare() throws IOException {
        // The handler gets its weak reference to this player here and holds none before prepare.
        handler.setPlayer(this);

        if (!audioPath.equals("")) {
            mediaPlayer = mediaPlayerFactory.createPlayer();
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
        }
        playing = false;
    }

    @Override
    public void release() {
        playing = false;
        handler.removeCallbacksAndMessages(null);
        if (!audioPath.equals("") && mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (currentPlayer != null) {
            currentPlayer.stop();
            currentPlayer.release();
        }
    }

    protected static class PlayerHandler extends Handler {

        /**
         * Weak, so a queued message does not keep the player alive. handleMessage skips the
         * advance once the player has been collected.
         */
        private WeakReference<SequentialPhrasePlayer> playerRef;

        public PlayerHandler() {
            // set to main looper
            super(Looper.getMainLooper());
        }

        private void clearPlayerRef() {
            if (playerRef != null) {
                playerRef.clear();
            }
        }

        protected void setPlayer(SequentialPhrasePlayer player) {
            clearPlayerRef();
            playerRef = new WeakReference<SequentialPhrasePlayer>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 10 is the only one handled. The completion listener sends it for the
                // delayed advance at Fast speed.
                case 10:
                    final SequentialPhrasePlayer player = playerRef.get();
                    if (player != null) {
                        player.playNextPhrase();
                    }
                    break;
            }
        }
    }
}
