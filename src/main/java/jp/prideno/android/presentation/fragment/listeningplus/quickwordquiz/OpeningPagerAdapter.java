/*
 * Supplies the opening explanation pages to a view pager, in either a four-page mode or a one-page
 * mode. Each enum constant builds its page fragment from one explanation string resource.
 * setFourPageMode picks the sequence of constants and notifies the pager. Until that setter is
 * called, the adapter reports no pages.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.prideno.android.R;

public class OpeningPagerAdapter extends FragmentPagerAdapter {
    /**
     * Each constant overrides createFragment to create an OpeningPageFragment for its own string.
     */
    private enum OpeningPage {
        First {
            @Override
            public Fragment createFragment() {
                return OpeningPageFragment.newInstance(R.string.listeningplus_quickwordquiz_opening__explanation_first);
            }
        },
        Second {
            @Override
            public Fragment createFragment() {
                return OpeningPageFragment.newInstance(R.string.listeningplus_quickwordquiz_opening__explanation_second);
            }
        },
        Third {
            @Override
            public Fragment createFragment() {
                return OpeningPageFragment.newInstance(R.string.listeningplus_quickwordquiz_opening__explanation_third);
            }
        },
        Last {
            @Override
            public Fragment createFragment() {
                return OpeningPageFragment.newInstance(R.string.listeningplus_quickwordquiz_opening__explanation_last);
            }
        },
        Single {
            @Override
            public Fragment createFragment() {
                return OpeningPageFragment.newInstance(R.string.listeningplus_quickwordquiz_opening__explanation_single);
            }
        };

        public abstract Fragment createFragment();
    }

    /**
     * Starts empty, so getCount returns 0 until setFourPageMode runs.
     */
    private OpeningPage[] pages = {};

    public OpeningPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call; FragmentPagerAdapter calls it only when the fragment
        // for that position is not already in the manager.
        return pages[position].createFragment();
    }

    public void setFourPageMode(boolean fourPageMode) {
        if (fourPageMode) {
            pages = new OpeningPage[]{
                OpeningPage.First,
                OpeningPage.Second,
                OpeningPage.Third,
                OpeningPage.Last
            };
        } else {
            pages = new OpeningPage[]{
                OpeningPage.Single
            };
        }
        // Tells the pager the page count changed, for example from 0 to 4 or from 4 to 1.
        notifyDataSetChanged();
    }
}
