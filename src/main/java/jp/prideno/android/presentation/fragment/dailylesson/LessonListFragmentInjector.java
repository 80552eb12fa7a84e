/*
 * Assigns the given presenter to a LessonListFragment's package-visible presenter field, so code
 * in this package can inject it.
 */
package jp.prideno.android.presentation.fragment.dailylesson;

import jp.prideno.android.lesson.presenter.LessonListPresenter;

public final class LessonListFragmentInjector {
    public static void setPresenter(LessonListFragment fragment, LessonListPresenter presenter) {
        fragment.presenter = presenter;
    }
}
