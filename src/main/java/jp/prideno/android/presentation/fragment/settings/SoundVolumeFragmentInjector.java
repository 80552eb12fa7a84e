/*
 * Assigns the presenter straight into SoundVolumeFragment's package-visible field, handing it in
 * from outside the fragment.
 */
package jp.prideno.android.presentation.fragment.settings;

import jp.prideno.android.settings.SoundVolumePresenter;

public final class SoundVolumeFragmentInjector {

    public static void setSoundVolumePresenter(SoundVolumeFragment instance, SoundVolumePresenter soundVolumePresenter) {
        instance.presenter = soundVolumePresenter;
    }
}
