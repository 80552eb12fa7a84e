/*
 * Lets the user set the BGM and sound-effect volume and mute, and shows the current BGM title. On
 * first attach the presenter is injected. onCreateView binds the views, has the presenter load the
 * saved volumes, and only then attaches the two volume listeners. The toolbar is installed later,
 * in onActivityCreated, and the BGM title is reloaded on every resume. The BGM row leaves through
 * the host callback, while the up arrow finishes the activity.
 */
package jp.prideno.android.presentation.fragment.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.settings.SoundVolumePresenter;
import jp.prideno.android.presentation.view.SoundVolumeView;

/**
 * Sound-volume screen with separate BGM and sound-effect controls. The BGM row's click goes
 * through presenter.requestTransition() to the BGM selection screen.
 */
public class SoundVolumeFragment extends Fragment {
    public interface SoundVolumeScreenTransition {
        void onSelectBgmRequested(SoundVolumeFragment fragment);
    }

    /**
     * BGM changes are sent through setVoiceVolume on each volume change and when dragging stops; a
     * mute toggle on its own sends nothing here.
     */
    private SoundVolumeView.VolumeChangeListener bgmVolumeListener
            = new SoundVolumeView.VolumeChangeListener() {
        @Override
        public void onMuteChanged(boolean muted, float volume) {
        }

        @Override
        public void onVolumeChanged(boolean muted, float volume) {
            presenter.setVoiceVolume(muted, volume);
        }

        @Override
        public void onTrackingStopped(boolean muted, float volume) {
            presenter.setVoiceVolume(muted, volume);
        }
    };
    /**
     * Sound-effect mute toggles and volume changes are sent through setEffectVolume; the end of a
     * drag sends nothing.
     */
    private SoundVolumeView.VolumeChangeListener soundEffectVolumeListener
            = new SoundVolumeView.VolumeChangeListener() {
        @Override
        public void onMuteChanged(boolean muted, float volume) {
            presenter.setEffectVolume(muted, volume);
        }

        @Override
        public void onVolumeChanged(boolean muted, float volume) {
            presenter.setEffectVolume(muted, volume);
        }

        @Override
        public void onTrackingStopped(boolean muted, float volume) {

        }
    };

    private Toolbar toolbar;
    private SoundVolumeView bgmVolumeView;
    private SoundVolumeView soundEffectVolumeView;
    private TextView bgmTitleText;

    private SoundVolumeScreenTransition transition;

    SoundVolumePresenter presenter;

    public static SoundVolumeFragment newInstance() {
        return new SoundVolumeFragment();
    }

    /**
     * Needs onAttach to have set transition.
     */
    public void requestTransition() {
        transition.onSelectBgmRequested(this);
    }

    public void setBgmMuted(boolean muted) {
        bgmVolumeView.setMuteSwitch(muted);
    }

    public void setBgmVolume(float volume) {
        bgmVolumeView.setVolume(volume);
    }

    public void setBgmTitle(int titleResId) {
        bgmTitleText.setText(titleResId);
    }

    public void setSoundEffectMuted(boolean muted) {
        soundEffectVolumeView.setMuteSwitch(muted);
    }

    public void setSoundEffectVolume(float volume) {
        soundEffectVolumeView.setVolume(volume);
    }

    /**
     * Relies on toolbar having been stored by onCreateView, which runs before this callback.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            setHasOptionsMenu(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.settings_sound_volume__toolbar_title);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (presenter == null) {
            ((PrideNo) getActivity().getApplication()).getAppComponent().injectSoundVolumeFragment(this);
            presenter.setFragment(this);
        }
        if (!(context instanceof SoundVolumeScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        transition = (SoundVolumeScreenTransition) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_sound_volume, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        bgmVolumeView = view.findViewById(R.id.bgm_sound_volume_view);
        bgmVolumeView.setTitle(getString(R.string.settings_sound_volume__bgm));
        soundEffectVolumeView = view.findViewById(R.id.sound_effect_sound_volume_view);
        soundEffectVolumeView.setTitle(getString(R.string.settings_sound_volume__sound_effect));
        view.findViewById(R.id.select_bgm_container)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.requestTransition();
                    }
                });
        bgmTitleText = view.findViewById(R.id.bgm_title_text_view);

        presenter.loadVolumes();

        // 状態を復元したあと、リスナーを登録する
        bgmVolumeView.setVolumeChangeListener(bgmVolumeListener);
        soundEffectVolumeView.setVolumeChangeListener(soundEffectVolumeListener);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes the whole activity instead of going through a host callback.
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, including the first, so the title is read again after coming back
        // from another screen.
        presenter.loadBgmTitle();
    }
}
