/*
 * Assigns the given presenter to a CourseListFragment's package-visible presenter field, so code
 * in this package can inject it.
 */
package jp.prideno.android.presentation.fragment.dailylesson;

import jp.prideno.android.lesson.presenter.CourseListPresenter;

public final class CourseListFragmentInjector {
    public static void setPresenter(CourseListFragment fragment, CourseListPresenter presenter) {
        fragment.presenter = presenter;
    }
}
