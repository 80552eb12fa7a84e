/*
 * Writes the given presenter straight into the fragment's package-visible presenter field, so code
 * in this package can set it without a setter.
 */
package jp.prideno.android.presentation.fragment.listeningplus.liaisontraining;

import jp.prideno.android.liaisontraining.LiaisonTrainingPresenter;

public final class LiaisonTrainingFragmentBinder {

    public static void setPresenter(
            LiaisonTrainingFragment fragment,
            LiaisonTrainingPresenter presenter
    ) {
        fragment.presenter = presenter;
    }

}
