/*
 * Assigns the supplied presenter to the select-lessons fragment's package-visible presenter field,
 * overwriting any earlier value without checks.
 */
package jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.selectLessons;

import jp.prideno.android.presenter.fragment.organization.confirmcompletelesson.viewmodel.SelectLessonsPresenter;

public final class SelectLessonsInjector {
    public static void injectPresenter(SelectLessonsFragment fragment, SelectLessonsPresenter presenter) {
        fragment.presenter = presenter;
    }
}
