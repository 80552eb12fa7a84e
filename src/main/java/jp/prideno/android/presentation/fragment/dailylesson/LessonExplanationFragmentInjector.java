/*
 * Assigns the given presenter to a LessonExplanationFragment's package-visible presenter field, so
 * code in this package can inject it.
 */
package jp.prideno.android.presentation.fragment.dailylesson;

import jp.prideno.android.lesson.presenter.LessonExplanationPresenter;

public final class LessonExplanationFragmentInjector {
    public static void setExplanation(LessonExplanationFragment fragment, LessonExplanationPresenter presenter) {
        fragment.presenter = presenter;
    }
}
