/*
 * Picks which settings menu to show from the user's identification info.
 */
package jp.prideno.android.settings;

import jp.prideno.android.domain.valueobject.UserIdentificationInfo;
import jp.prideno.android.usecase.UserIdentificationSource;
import jp.prideno.android.presentation.fragment.settings.SettingsFragment;
import jp.prideno.android.presentation.fragment.settings.SettingsItem;

public class UserTypePresenter {
    private SettingsFragment fragment;
    private UserIdentificationSource userInfoProvider;

    public UserTypePresenter(UserIdentificationSource userInfoProvider) {
        this.userInfoProvider = userInfoProvider;

    }

    public void setFragment(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The checks run in a fixed order, so the first true flag wins. A user who is both premium and
     * member gets memberMenuItems, and one with none of the four flags gets basicMenuItems.
     */
    public void loadSettingsItems() {
        UserIdentificationInfo info = userInfoProvider.getUserIdentification();
        if (info.isSpecial()) {
            fragment.showSettingsItems(SettingsItem.freeMenuItems);
        } else if (info.isOrganization()) {
            fragment.showSettingsItems(SettingsItem.organizationMenuItems);
        } else if (info.isPremium()) {
            fragment.showSettingsItems(SettingsItem.memberMenuItems);
        } else if (info.isMember()) {
            fragment.showSettingsItems(SettingsItem.memberMenuItemsNoPayment);
        } else {
            fragment.showSettingsItems(SettingsItem.basicMenuItems);
        }
    }
}
