/*
 * Plays phrase audio and recorded speech through one MediaPlayer, which each play request
 * replaces. evaluateSpeech and playPhrase both release any existing player, create a new one from
 * PlayerFactory, set its source, prepare it synchronously and start it. playPhrase also posts a
 * sticky CompletionEvent when the phrase finishes. prepare should run before playPhrase, because
 * it sets the speed passed to getVoiceSoundPath; until then that speed is null.
 */
package jp.prideno.android.usecase;

import android.media.MediaPlayer;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import jp.prideno.android.audio.PlayerFactory;
import jp.prideno.android.datasource.SettingStore;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.entity.Setting;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult;
import jp.prideno.android.domain.valueobject.Speed;

/**
 * Phraseと録音結果の音声再生を担う
 */
public class SpeechPlayer implements AudioPlayer {

    private Speed speed;
    private MediaPlayer player;
    private SettingStore settingRepository;
    private PlayerFactory playerFactory;
    private EventBus eventBus;

    public SpeechPlayer(SettingStore settingRepository, PlayerFactory playerFactory, EventBus eventBus){
        this.settingRepository = settingRepository;
        this.playerFactory = playerFactory;
        this.eventBus = eventBus;
    }

    /**
     * Stops a playing player before releasing it and clears the field so later calls see no
     * player; it does nothing when there is no player.
     */
    private void releasePlayer(){

        if(player != null){

            if(player.isPlaying()){
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    @Override
    public void play(){
        // Restarts or resumes the current player, and does nothing once the player has been
        // released or before any has been created.
        if(player != null){
            player.start();
        }
    }

    /**
     * 録音結果の再生
     */
    @Override
    public void evaluateSpeech(RecognizeSpeakingResult voice) throws IOException {
        releasePlayer();
        // No completion listener is set on this player, so the end of a recording's playback posts
        // no event.
        player = playerFactory.createBoostedPlayer(0.6f);
        player.setDataSource(voice.getRecordFilePath());
        // prepare blocks until the source is ready and throws IOException on a failing source,
        // which leaves the new player assigned but not started.
        player.prepare();
        player.start();
    }

    /**
     * 音声再生
     */
    @Override
    public void playPhrase(Phrase phrase) throws IOException {

        releasePlayer();
        player = playerFactory.createPlayer();
        player.setDataSource(phrase.getVoiceSoundPath(this.speed));
        player.prepare();
        // The listener is attached after prepare and before start, so the event marks the end of
        // this phrase.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                eventBus.postSticky(new CompletionEvent());
            }
        });
        player.start();
    }

    /**
     * Returns false when there is no player, so it also returns false after stop or release.
     */
    @Override
    public boolean isPlaying(){ return player != null && player.isPlaying(); }

    @Override
    public void pause(){
        if(player != null && player.isPlaying()){
            player.pause();
        }
    }

    @Override
    public void prepare() {
        Setting setting = settingRepository.getSetting();
        // Falls back to Speed.Normal when the setting, or its speed, is missing.
        if(setting != null && setting.getCurrentSpeed() != null){
            speed = setting.getCurrentSpeed();
        }else{
            speed = Speed.Normal;
        }
    }

    @Override
    public void release(){
        releasePlayer();
    }

    /**
     * Same as release: both discard the player, so play does nothing afterwards until a new phrase
     * or recording starts.
     */
    @Override
    public void stop(){
        releasePlayer();
    }
}
