package jp.prideno.android.presentation.fragment.listeningplus;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.ListeningPlusIntroItemFragment;

/**
 * Supplies one ListeningPlusIntroItemFragment per IntroPage constant, in declaration order.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {

  /**
   * Each constant holds the icon, title and description resources for one page. The declaration
   * order is the page order, so reordering constants reorders the pages and changes which page
   * gets the last-page flag.
   */
  private enum IntroPage {
    First(R.drawable.pic_lp_onboarding_01, R.string.listeningplus_intro__title_1,
        R.string.listeningplus_intro__description_1),
    Second(R.drawable.pic_lp_onboarding_02, R.string.listeningplus_intro__title_2,
        R.string.listeningplus_intro__description_2),
    Third(R.drawable.pic_lp_onboarding_03, R.string.listeningplus_intro__title_3,
        R.string.listeningplus_intro__description_3),
    Fourth(R.drawable.pic_lp_onboarding_04, R.string.listeningplus_intro__title_4,
        R.string.listeningplus_intro__description_4);

    private final int iconResId;
    private final int descriptionResId;
    private final int titleResId;

    IntroPage(int iconResId, int titleResId, int descriptionResId) {
      this.iconResId = iconResId;
      this.titleResId = titleResId;
      this.descriptionResId = descriptionResId;
    }

    public int getDescriptionResId() {
      return descriptionResId;
    }

    public int getIconResId() {
      return iconResId;
    }

    public int getTitleResId() {
      return titleResId;
    }
  }

  private Fragment fragment;

  private IntroPage[] pages = IntroPage.values();

  public IntroPagerAdapter(Fragment fragment, FragmentManager fm) {
    super(fm);
    this.fragment = fragment;
  }

  @Override public int getCount() {
    return pages.length;
  }

  /**
   * i must be in 0..getCount()-1. Strings are resolved through the host fragment's context, so that
   * fragment must be attached when this runs. With four pages, only i == 3 is flagged as last.
   */
  @Override public Fragment getItem(int i) {
    IntroPage page = pages[i];
    Context context = fragment.getContext();
    // The last page is flagged so the fragment can show its closing controls.
    return ListeningPlusIntroItemFragment.newInstance(page.getIconResId(),
        context.getString(page.getTitleResId()), context.getString(page.getDescriptionResId()),
        i + 1 == getCount());
  }
}
