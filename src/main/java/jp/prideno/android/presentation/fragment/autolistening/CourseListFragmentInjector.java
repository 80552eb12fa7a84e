/*
 * Writes the given presenter into the CourseListFragment's package-private presenter field, so
 * code outside the fragment can inject it.
 */
package jp.prideno.android.presentation.fragment.autolistening;

import jp.prideno.android.autolistening.presenter.CourseListPresenter;

public final class CourseListFragmentInjector {
    public static void setPresenter(CourseListFragment fragment, CourseListPresenter presenter) {
        fragment.presenter = presenter;
    }
}
