/*
 * Assigns a given presenter directly to StudyTargetSettingFragment's package-visible presenter
 * field, so outside setup code can supply it.
 */
package jp.prideno.android.presentation.fragment.studytarget;

import jp.prideno.android.presenter.studytarget.StudyTargetSettingPresenter;

/**
 * StudyTargetSettingFragmentを初期化するクラスです
 */
public final class StudyTargetSettingFragmentInjector {

    public static void injectPresenter(StudyTargetSettingFragment fragment,
                                       StudyTargetSettingPresenter presenter) {
        fragment.presenter = presenter;
    }
}
