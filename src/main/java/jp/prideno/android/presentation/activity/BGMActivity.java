package jp.prideno.android.presentation.activity;

import android.media.AudioManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.audio.BgmTrack;
import jp.prideno.android.homebanner.UserSettingPreferences;

// Note:
// Only one BGM track plays at a time across activities. In automatic mode it is paused when the
// activity pauses and resumed on resume; if the BGM this activity wants differs from the current
// one, the current one is stopped and the new choice is played.

public abstract class BGMActivity extends AppCompatActivity {

    public enum BgmMode {
        Automatic,
        Manual
    }

    private static BgmTrack currentTrack;

    private BgmMode mode = BGMActivity.BgmMode.Automatic;
    private UserSettingPreferences bgmPlayer;

    protected abstract BgmScene getBgmScreen();

    protected void stopBgm() {
        if (currentTrack != null && currentTrack.isPlaying()) {
            currentTrack.pause();
        }
    }

    protected void startBgm() {
        BgmScene bgmScreen = getBgmScreen();

        BgmTrack pick;
        switch (bgmScreen) {
            case None:      return;
            case Home:      pick = bgmPlayer.getCurrentBgm(); break;
            case ScoreResult:   pick = BgmTrack.ScoreResult; break;
            default:        pick = null; break;
        }
        if (pick != currentTrack) {
            if (currentTrack != null) {
                currentTrack.stop();
            }
            currentTrack = pick;
            if (currentTrack != null) {
                currentTrack.play();
            }
        } else {
            if (currentTrack != null && !currentTrack.isPlaying()) {
                currentTrack.resume();
            }
        }
    }

    protected void setMode(BgmMode mode) {
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //音量調節キー（本体横のボタン）で音量変更可能
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        bgmPlayer = new UserSettingPreferences(getApplicationContext());        // load bgm setting
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mode == BGMActivity.BgmMode.Automatic) {
            stopBgm();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mode == BGMActivity.BgmMode.Automatic) {
            startBgm();
        }
    }

}
