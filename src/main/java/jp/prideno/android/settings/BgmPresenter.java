/*
 * Lists the selectable BGM tracks with the stored selection marked. Selecting a track previews it
 * by looping it in a MediaPlayer and saves it as the new selection. The presenter holds at most
 * one player at a time, in the public player field, and pause only pauses that player.
 */
package jp.prideno.android.settings;

import android.app.Application;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.audio.BgmTrack;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.util.SoundVolumeUtils;
import jp.prideno.android.usecase.SelectionHolder;
import jp.prideno.android.presentation.fragment.settings.BgmItem;
import jp.prideno.android.presentation.fragment.settings.SelectBGMFragment;

public class BgmPresenter {
    private SelectionHolder soundSettings;
    private Tracker tracker;
    private SelectBGMFragment fragment;
    public MediaPlayer player;

    public BgmPresenter(SelectionHolder soundSettings, Tracker tracker) {
        this.soundSettings = soundSettings;
        this.tracker = tracker;
    }

    public void setFragment(SelectBGMFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The stored selection is matched to each selectable track by reference equality.
     */
    public void loadBgmList() {
        BgmTrack selectedBgm = soundSettings.getSelection();
        List<BgmItem> items = new ArrayList<>();
        for (BgmTrack track : BgmTrack.getSelectable()) {
            items.add(new BgmItem(track == selectedBgm, track));
        }
        fragment.showBgmList(items);
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * The new player is created and configured before the old one is stopped and released, so the
     * field moves straight from one player to the next. The volume comes from the sound-effect
     * volume setting, and the choice is tracked by title before it is persisted.
     */
    public void selectBgm(BgmTrack track, Application application) {
        MediaPlayer mp = MediaPlayer.create(application, track.rawResId);
        float volume = SoundVolumeUtils.getSeVolume(application);
        mp.setVolume(volume, volume);
        mp.setLooping(true); // Set looping

        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }

            player.release();
        }
        player = mp;
        mp.start();

        tracker.trackEvent(track.title);
        soundSettings.setSelection(track);
    }
}
