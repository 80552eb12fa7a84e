/*
 * Pages through a list of UserAbility entries with one UserAbilityFragment per entry, each built
 * with the same abilityType given at construction.
 */
package jp.prideno.android.presentation.fragment.listeningplus;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import jp.prideno.android.domain.entity.UserAbility;

public class UserAbilityPagerAdapter extends FragmentPagerAdapter {

  private int abilityType;

  private List<UserAbility> abilities;

  public UserAbilityPagerAdapter(FragmentManager fm, int abilityType,
      List<UserAbility> abilities) {
    super(fm);
    this.abilityType = abilityType;
    this.abilities = abilities;
  }

  @Override public int getCount() {
    return abilities.size();
  }

  /**
   * i indexes abilities directly, so it must be within 0 to size minus one.
   */
  @Override public Fragment getItem(int i) {
    return UserAbilityFragment.newInstance(abilityType, abilities.get(i));
  }
}
