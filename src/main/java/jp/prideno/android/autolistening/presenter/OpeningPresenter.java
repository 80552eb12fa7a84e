/*
 * Starts the opening on the fragment when the screen starts and stops it when the screen stops;
 * setOpeningFragment must run first.
 */
package jp.prideno.android.autolistening.presenter;

import jp.prideno.android.presentation.fragment.autolistening.OpeningFragment;

public class OpeningPresenter {
    private OpeningFragment openingFragment;

    public void onStart() {
        openingFragment.startOpening();
    }

    public void onStop() {
        openingFragment.stopOpening();
    }

    public void setOpeningFragment(OpeningFragment fragment) {
        openingFragment = fragment;
    }
}
