/*
 * Plays one looping background-music track at a time through a single MediaPlayer shared by all
 * constants, and the static current field records which constant last started it. init must supply
 * the Application before play or updateVolume, since both read the volume setting and create
 * players through it. play releases any previous player and builds a new one. pause and resume act
 * on that shared player whichever constant they are called on. stop halts it and clears current,
 * so the same track can be played again.
 */
package jp.prideno.android.audio;

import android.app.Application;
import android.media.MediaPlayer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.util.SoundVolumeUtils;

public enum BgmTrack {
    Default(R.raw.bgm_home, R.string.setting_bgm__default, "Default"),
    RainySeason(R.raw.bgm_rainy_season, R.string.setting_bgm__rainy_season, "RainySeason"),
    Summer(R.raw.bgm_summer, R.string.setting_bgm__summer, "Summer"),
    Hanabi(R.raw.bgm_hanabi, R.string.setting_bgm__hanabi, "Hanabi"),
    Chill(R.raw.bgm_chill, R.string.setting_bgm__chill, "Chill"),
    Halloween(R.raw.bgm_halloween, R.string.setting_bgm__halloween, "Halloween"),
    AutumnLeaves(R.raw.bgm_autumn_leaves, R.string.setting_bgm__autumn_leaves, "AutumnLeaves"),
    Christmas(R.raw.bgm_christmas, R.string.setting_bgm__christmas, "Christmas"),
    NewYear(R.raw.bgm_new_year, R.string.setting_bgm__new_year, "NewYear"),
    ScoreResult(R.raw.bgm_result, 0, "ScoreResult");

    private static Application application;
    private static MediaPlayer mediaPlayer;
    private static BgmTrack current;
    public int rawResId;
    // 0の場合は設定のBGM選択肢に含めない
    public int stringResId;
    public String title;

    BgmTrack(int rawResId, int stringResId, String title) {
        this.rawResId = rawResId;
        this.stringResId = stringResId;
        this.title = title;
    }

    /**
     * Linear scan over values comparing title exactly, e.g. "Summer" gives Summer, while "summer"
     * or a null title gives null.
     */
    public static BgmTrack fromTitle(String title) {
        for (BgmTrack track : values()) {
            if (track.title.equals(title)) {
                return track;
            }
        }
        return null;
    }

    // 設定用で選択可能なBGM
    public static List<BgmTrack> getSelectable() {
        // Keeps declaration order, and ScoreResult, whose stringResId is 0, is the one constant
        // left out.
        List<BgmTrack> selectableList = new ArrayList<>();
        for (BgmTrack track : values()) {
            if (track.stringResId != 0) {
                selectableList.add(track);
            }
        }
        return selectableList;
    }

    public static void init(Application application) {
        BgmTrack.application = application;
    }

    /**
     * Reapplies the current BGM volume setting to the live player, using the same value for left
     * and right, and does nothing before any player has been created.
     */
    public static void updateVolume() {
        if (mediaPlayer != null) {
            float volume = SoundVolumeUtils.getBgmVolume(application);
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /**
     * Reads the shared player's state, so this is true on any constant while some track is
     * playing.
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void play() {
        // current is cleared by stop but not by pause. Calling play again on the same track does
        // nothing until it is stopped.
        if (current == this) {
            return;
        }
        current = this;

        // The old player is stopped and released before the new one is created, so only one native
        // player stays alive at a time.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }

        // create returns null on failure rather than throwing, and the else branch handles that by
        // clearing current so a later play can retry, and by logging the failure to Crashlytics.
        mediaPlayer = MediaPlayer.create(application, rawResId);
        if (mediaPlayer != null) {
            float volume = SoundVolumeUtils.getBgmVolume(application);
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } else {
            current = null;
            Exception e = new Exception("BGM mediaPlayer create failed when try to load:" + title + ", rawResId:" + rawResId);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void resume() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        current = null;
    }

}
