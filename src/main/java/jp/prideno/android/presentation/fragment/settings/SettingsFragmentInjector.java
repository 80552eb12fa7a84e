/*
 * Assigns the presenter straight into SettingsFragment's package-visible field, handing it in from
 * outside the fragment.
 */
package jp.prideno.android.presentation.fragment.settings;

import jp.prideno.android.settings.UserTypePresenter;

public final class SettingsFragmentInjector {

    public static void setSettingsPresenter(SettingsFragment instance, UserTypePresenter settingsPresenter) {
        instance.presenter = settingsPresenter;
    }
}
