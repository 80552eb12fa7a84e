/*
 * Writes a LessonListPresenter into the fragment's package-visible presenter field, so injection
 * code outside the fragment can set it.
 */
package jp.prideno.android.presentation.fragment.autolistening;

import jp.prideno.android.autolistening.presenter.LessonListPresenter;

public final class LessonListFragmentMembersInjector {
  public static void injectPresenter(LessonListFragment instance, LessonListPresenter presenter) {
    instance.presenter = presenter;
  }
}
