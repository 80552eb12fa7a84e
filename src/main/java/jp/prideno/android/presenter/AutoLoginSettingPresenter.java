/*
 * Toggles the auto-login setting from a dialog. The label names the opposite of the current state,
 * and a toggle flips the setting, shows a success toast and closes the dialog.
 */
package jp.prideno.android.presenter;

import jp.prideno.android.R;
import jp.prideno.android.usecase.ToggleSwitch;
import jp.prideno.android.presentation.dialog.AutoLoginSettingDialog;

public class AutoLoginSettingPresenter {

    private ToggleSwitch settings;
    private AutoLoginSettingDialog dialog;

    public AutoLoginSettingPresenter(ToggleSwitch settings) {
        this.settings = settings;
    }

    public int getToggleLabel() {
        // Returns the label of the action, not of the state: when auto-login is enabled, it
        // returns the off string.
        return this.settings.isEnabled() ? R.string.auto_login_setting__off : R.string.auto_login_setting__on;
    }

    public void onCancel() {
        this.dialog.dismiss();
    }

    public void onToggle() {
        // Negates whatever is stored at the time of the call, so two toggles restore the original
        // value.
        this.settings.setEnabled(!this.settings.isEnabled());
        this.dialog.showSuccessToast();
        this.dialog.dismiss();
    }

    public void setDialog(AutoLoginSettingDialog dialog) {
        this.dialog = dialog;
    }
}
