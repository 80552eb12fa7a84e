/*
 * Forwards a selected ability string to UserAbilityFragment.onItemSelected; setFragment must be
 * called before showAbility.
 */
package jp.prideno.android.listeningplus.presenter;

import jp.prideno.android.presentation.fragment.listeningplus.UserAbilityFragment;

public class UserAbilityPresenter {

    private UserAbilityFragment fragment;

    public void showAbility(String ability) {
        fragment.onItemSelected(ability);
    }

    public void setFragment(UserAbilityFragment fragment) {
        this.fragment = fragment;
    }
}
