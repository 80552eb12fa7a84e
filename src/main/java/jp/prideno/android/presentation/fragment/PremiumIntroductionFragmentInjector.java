/*
 * Writes the passed PremiumIntroductionPresenter into the fragment's package-private presenter
 * field, replacing any earlier one.
 */
package jp.prideno.android.presentation.fragment;

import jp.prideno.android.presenter.PremiumIntroductionPresenter;

public final class PremiumIntroductionFragmentInjector {
    public static void inject(PremiumIntroductionFragment fragment, PremiumIntroductionPresenter presenter) {
        fragment.presenter = presenter;
    }
}
