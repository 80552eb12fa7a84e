/*
 * Writes the given presenter straight into the CourseDetailFragment's presenter field, with no
 * other setup.
 */
package jp.prideno.android.presentation.fragment.dailylesson;

import jp.prideno.android.lesson.presenter.CourseDetailPresenter;

public final class CourseDetailFragmentInjector {
    public static void injectScreenTransition(CourseDetailFragment fragment, CourseDetailPresenter presenter) {
        fragment.presenter = presenter;
    }
}
