/*
 * Keeps a playback settings dialog in step with the settings service. refreshSettings reads the
 * stored value for each setting type listed in items and shows it. Each change method writes the
 * new value to the service before showing it, so the dialog shows what was just stored. setDialog
 * and setItems must both be called before refreshSettings.
 */
package jp.prideno.android.lesson.presenter;

import jp.prideno.android.domain.valueobject.KeyboardRestrictionType;
import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.usecase.PlaybackSettings;
import jp.prideno.android.presentation.dialog.dailylesson.UserSettingDialog;

public class UserSettingPresenter {

    private UserSettingDialog dialog;
    /**
     * Only the types listed here are refreshed. A null array makes refreshSettings throw, and an
     * empty one refreshes nothing.
     */
    private UserSettingDialog.SettingType[] items;
    private PlaybackSettings settingsService;

    public UserSettingPresenter(PlaybackSettings settingsService) {
        this.settingsService = settingsService;
    }

    public void closeDialog() {
        dialog.dismiss();
    }

    public void refreshSettings() {
        for (UserSettingDialog.SettingType item : items) {
            // A type without a case falls to default and is skipped; a repeated type is simply
            // shown again.
            switch (item) {
                case PlayMode:
                    dialog.showPlayModeSelection(settingsService.getPlayMode());
                    break;
                case KeyboardRestriction:
                    dialog.showKeyboardSelection(settingsService.getKeyboardRestriction());
                    break;
                case Speed:
                    dialog.showSpeedSelection(settingsService.getSpeed());
                    break;
                default:
                    break;
            }
        }
    }

    public void changePlayMode(PlayMode playMode) {
        settingsService.setPlayMode(playMode);
        dialog.showPlayModeSelection(playMode);
    }

    public void changeKeyboardRestriction(KeyboardRestrictionType keyboardRestrictionType) {
        settingsService.setKeyboardRestriction(keyboardRestrictionType);
        dialog.showKeyboardSelection(keyboardRestrictionType);
    }

    public void changeSpeed(Speed speed) {
        settingsService.setSpeed(speed);
        dialog.showSpeedSelection(speed);
    }

    public void setDialog(UserSettingDialog dialog) {
        this.dialog = dialog;
    }

    public void setItems(UserSettingDialog.SettingType[] items) {
        this.items = items;
    }
}
