/*
 * Hands a ready-made presenter to the lesson-completion confirm fragment by writing it straight
 * into the fragment's package-visible presenter field.
 */
package jp.prideno.android.presentation.fragment.organization.confirmcompletelesson;

import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.viewmodel.ConfirmCompleteLessonPresenter;

public final class ConfirmCompleteLessonInjector {
    public static void injectPresenter(ConfirmCompleteLessonFragment fragment, ConfirmCompleteLessonPresenter presenter) {
        fragment.presenter = presenter;
    }
}
