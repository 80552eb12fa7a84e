/*
 * Turns the user's account state into drawer content on an attached DrawerView. updateDrawer sets
 * badge counts and the version detail on the shared menu and settings entries, then fills in the
 * user name, icon and menu list, and finally picks the header colour and which of the login and
 * recommend containers show. The two selection handlers forward straight to the view. attachView
 * must be called before any other method, since each one uses the stored view directly.
 */
package jp.prideno.android.home.presenter;

import android.view.View;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.home.DrawerView;
import jp.prideno.android.presentation.fragment.home.MenuItem;
import jp.prideno.android.presentation.fragment.settings.SettingsItem;

public class DrawerPresenter {

    /**
     * Set only by attachView and null until then, so calling any other method first would throw.
     */
    private DrawerView view;

    public void onLoginSelected() {
        view.startRidEntrance();
    }

    public void onRecommendSelected() {
        view.startPremiumIntroduction();
    }

    public void attachView(DrawerView view) {
        this.view = view;
    }

    public void updateDrawer(String trailVersion,
                             String userName,
                             int userIconRes,
                             boolean isPremium,
                             boolean isTrial,
                             boolean isRecommendDialogVisible,
                             boolean isHomeworkUser,
                             int notificationCount,
                             int homeworkCount) {
        // Badge and version values are set on the MenuItem and SettingsItem entries rather than
        // on the view, before the item lists are handed over.
        MenuItem.Notifications.setBadgeCount(notificationCount);
        SettingsItem.Version.setDetail(trailVersion);

        view.setUserName(userName);
        view.setUserIcon(userIconRes);

        // Homework users get the homework list and organization status. Only they get the homework
        // badge written; for everyone else that entry's badge count is left as it was.
        if (isHomeworkUser) {
            view.setMenuItems(MenuItem.homeworkItems);
            MenuItem.Homework.setBadgeCount(homeworkCount);
        } else {
            view.setMenuItems(MenuItem.defaultItems);
        }

        if (isHomeworkUser) {
            view.setOrganizationStatus();
        }

        // Three header states. Premium, homework or trial gives the brand colour with both
        // containers hidden. Otherwise a visible recommend dialog gives the brand colour with only
        // the recommend container shown. Otherwise the header is dark and both login and recommend
        // show. For example, a trial user with isRecommendDialogVisible true still takes this
        // first branch, so the recommend container is hidden.
        if (isPremium || isHomeworkUser || isTrial) {
            view.setUserContainerBackgroundColor(R.color.bg_brand);
            view.setLoginButtonContainerVisibility(View.GONE);
            view.setRecommendContainerVisibility(View.GONE);
        } else {
            if (isRecommendDialogVisible) {
                view.setUserContainerBackgroundColor(R.color.bg_brand);
                view.setLoginButtonContainerVisibility(View.GONE);
                view.setRecommendContainerVisibility(View.VISIBLE);
            } else {
                view.setUserContainerBackgroundColor(R.color.bg_black_sub);
                view.setLoginButtonContainerVisibility(View.VISIBLE);
                view.setRecommendContainerVisibility(View.VISIBLE);
            }
        }
    }
}
