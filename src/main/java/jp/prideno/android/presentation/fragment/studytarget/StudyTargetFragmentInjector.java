/*
 * Writes a presenter into ResultStudyTargetFragment's package-private field; that fragment's
 * onAttach injects its own presenter only while this field is still null.
 */
package jp.prideno.android.presentation.fragment.studytarget;

import jp.prideno.android.presenter.studytarget.ResultStudyTargetPresenter;

/**
 * sets the injected presenter on {@link ResultStudyTargetFragment}
 */
public final class StudyTargetFragmentInjector {
    public static void setPresenter(ResultStudyTargetFragment fragment, ResultStudyTargetPresenter presenter) {
        fragment.presenter = presenter;
    }
}
