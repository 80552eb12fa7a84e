/*
 * Lists the sections of a liaison-training menu. createIntent stores the menu, onCreate passes it
 * to SectionsFragment on first creation, and the fragment's callbacks open a subsection list, play
 * a movie or close. The subsection and movie screens start without finishing this one, so backing
 * out of them returns to the section list. Music uses the Home scene.
 */
package jp.prideno.android.presentation.activity.listeningplus.liaisontraining;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.entity.LiaisonTrainingMenu;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.MovieActivity;
import jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.SectionsFragment;

public class SectionsActivity extends BGMActivity
        implements SectionsFragment.ScreenTransition {
    public static Intent createIntent(final Context context, final LiaisonTrainingMenu menu) {
        final Intent i = new Intent(context, SectionsActivity.class);
        // onCreate reads this back under the same key; a missing extra gives the fragment a null
        // menu.
        i.putExtra("LIAISON_TRAINING_MENU", menu);
        return i;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listeningplus_liaisontraining_sections);

        // Skipped on recreation so the restored SectionsFragment is not replaced by a new one.
        if (savedInstanceState == null) {
            final LiaisonTrainingMenu menu = getIntent().getParcelableExtra("LIAISON_TRAINING_MENU");
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, SectionsFragment.newInstance(menu));
            transaction.commit();
        }
    }

    @Override
    public void openSubsectionsScreen(String sectionTitle, String menuTitle,
                                      int level, int sectionNumber, int sectionId) {
        // The five values pass straight through as extras, and SubsectionsActivity substitutes -1
        // for any int it cannot find.
        final Intent i = SubsectionsActivity.createIntent(this,
                sectionTitle, menuTitle, level, sectionNumber, sectionId);
        startActivity(i);
    }

    @Override
    public void onBack(SectionsFragment fragment) {
        finish();
    }

    /**
     * Opens MovieActivity for the given movieId.
     */
    @Override
    public void openMovie(String movieId) {
        final Intent i = MovieActivity.createIntent(this, movieId);
        startActivity(i);
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }
}
