/*
 * Assigns the presenter to the dialog's package-private field, which is why this class shares its
 * package.
 */
package jp.prideno.android.presentation.dialog.home;

import jp.prideno.android.home.presenter.RecommendationDialogPresenter;

public final class CampaignRecommendationDialogInjector {

    public static void inject(CampaignRecommendationDialog target, RecommendationDialogPresenter presenter) {
        target.presenter = presenter;
    }
}
