/*
 * Assigns the presenter straight into UserProfileFragment's package-visible field, handing it in
 * from outside the fragment.
 */
package jp.prideno.android.presentation.fragment.settings;

import jp.prideno.android.settings.UserProfilePresenter;

public final class UserProfileFragmentInjector {

    public static void setUserProfilePresenter(UserProfileFragment instance, UserProfilePresenter userProfilePresenter) {
        instance.presenter = userProfilePresenter;
    }
}
