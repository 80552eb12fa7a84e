/*
 * Stores the given SkillSelectPresenter in the fragment's presenter field, writing it directly
 * from this package.
 */
package jp.prideno.android.presentation.fragment.levelcheck;

import jp.prideno.android.levelcheck.presenter.SkillSelectPresenter;

public final class SelectWantSkillFragmentInjector {
  public static void injectSkill(SelectWantSkillFragment selectWantSkillFragment, SkillSelectPresenter presenter) {
    selectWantSkillFragment.presenter = presenter;
  }
}
