/*
 * Answers the login check by reading the ToggleStore's isEnabled flag; it keeps no state of its
 * own.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.ToggleStore;

public class PermissionChecker implements LoginCheck {

    private ToggleStore checker;

    public PermissionChecker(ToggleStore checker) {
        this.checker = checker;
    }

    @Override
    public boolean isLoggedIn() {
        return checker.isEnabled();
    }

}
