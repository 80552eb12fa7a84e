/*
 * Plays one phrase as a chain of up to three MediaPlayer instances: an optional start effect, the
 * voice, and an optional end effect. They share one completion listener, which moves currentPlayer
 * along the chain. start, pause and stop do nothing until prepare has set currentPlayer. paused
 * and completed are shared between the caller's methods and the completion callback. If a player
 * finishes while playback is paused, currentPlayer still moves forward but the next player is not
 * started, so a later start resumes from there.
 */
package jp.prideno.android.usecase;

import android.media.MediaPlayer;

import java.io.IOException;

import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.valueobject.Speed;

public class PhrasePlayerImpl implements SinglePhrasePlayer {

    private jp.prideno.android.audio.PlayerFactory playerFactory;
    private MediaPlayer startEffectPlayer;
    private MediaPlayer voicePlayer;
    private MediaPlayer endEffectPlayer;
    /**
     * The player that start, pause and stop act on; prepare sets it and completionListener moves
     * it forward.
     */
    private MediaPlayer currentPlayer;
    private Phrase phrase;
    private Speed speed;
    private PlaybackListener listener;
    /**
     * Set by pause and cleared by start; the completion callback reads it so that a player
     * finishing while paused does not start the next one.
     */
    private boolean paused = false;
    /**
     * Nothing in this class resets it, so once it is true every later start only repeats the
     * completion notice to the listener.
     */
    private boolean completed = false;
    // Plays the start effect, the voice and the end effect one after another
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if(mp == startEffectPlayer) {
                currentPlayer = voicePlayer;
                if(!paused) {
                    voicePlayer.start();
                }
            } else if(mp == voicePlayer && endEffectPlayer != null) {
                currentPlayer = endEffectPlayer;
                if(!paused) {
                    endEffectPlayer.start();
                }
            } else {
                if(listener != null) {
                    // Set only when a listener exists.
                    completed = true;
                    if(!paused) {
                        // If playback is paused at this moment, the notice waits for the next
                        // start, which sees completed and sends it.
                        listener.onCompleted();
                    }
                }
            }
        }
    };

    public PhrasePlayerImpl(jp.prideno.android.audio.PlayerFactory playerFactory, Phrase phrase, Speed speed, PlaybackListener listener) {
        this.playerFactory = playerFactory;
        this.phrase = phrase;
        this.speed = speed;
        this.listener = listener;
    }

    @Override
    public void prepare() throws IOException {
        // An IOException from the start effect is swallowed before currentPlayer is assigned, so
        // playback then begins with the voice.
        if(phrase.hasStartEffectSound()) {
            startEffectPlayer = playerFactory.createPlayer();
            try {
                startEffectPlayer.setDataSource(phrase.getStartEffectSoundPath());
                startEffectPlayer.prepare();
                startEffectPlayer.setOnCompletionListener(completionListener);
                currentPlayer = startEffectPlayer;
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
        // Voice errors propagate out of prepare, unlike effect errors.
        voicePlayer = playerFactory.createPlayer();
        voicePlayer.setDataSource(phrase.getVoiceSoundPath(speed));
        voicePlayer.prepare();
        voicePlayer.setOnCompletionListener(completionListener);
        // The voice becomes the first player only when no start effect was prepared.
        if(currentPlayer == null) {
            currentPlayer = voicePlayer;
        }
        if(phrase.hasEndEffectSound()) {
            endEffectPlayer = playerFactory.createPlayer();
            try {
                endEffectPlayer.setDataSource(phrase.getEffectSoundAtEndPath());
                endEffectPlayer.prepare();
                endEffectPlayer.setOnCompletionListener(completionListener);
            } catch(IOException e) {
                e.printStackTrace();
                // A failed end effect is released and set to null, so completion of the voice goes
                // straight to the final branch.
                endEffectPlayer.release();
                endEffectPlayer = null;
            }
        }
    }

    @Override
    public void start() {
        // currentPlayer is null before prepare and after release.
        if(currentPlayer == null) {
            return;
        }
        // A finished phrase is not played again; start only repeats the completion notice.
        if(completed) {
            if(listener != null) {
                listener.onCompleted();
            }
            return;
        }
        paused = false;
        currentPlayer.start();
    }

    @Override
    public boolean isPlaying() {
        return currentPlayer != null && currentPlayer.isPlaying();
    }

    @Override
    public void pause() {
        if(currentPlayer == null) {
            return;
        }
        paused = true;
        currentPlayer.pause();
    }

    @Override
    public void release() {
        if(startEffectPlayer != null) {
            startEffectPlayer.release();
        }
        if(voicePlayer != null) {
            voicePlayer.release();
        }
        if(endEffectPlayer != null) {
            endEffectPlayer.release();
        }
        // Setting currentPlayer to null makes start, pause, stop and isPlaying no-ops afterwards.
        startEffectPlayer = null;
        voicePlayer = null;
        endEffectPlayer = null;
        currentPlayer = null;
    }

    @Override
    public void stop() {
        if(currentPlayer == null) {
            return;
        }
        // Stopping leaves paused and completed as they were.
        currentPlayer.stop();
    }
}
