/*
 * Sets UserSettingDialog's package-private presenter; onAttach requests this only while that field
 * is still null.
 */
package jp.prideno.android.presentation.dialog.dailylesson;

import jp.prideno.android.lesson.presenter.UserSettingPresenter;

public final class UserSettingDialogInjector {
	public static void inject( UserSettingDialog userSettingDialog, UserSettingPresenter presenter ) {
		userSettingDialog.presenter = presenter;
	}
}
