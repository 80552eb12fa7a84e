/*
 * Hosts the Listening Plus menu. On first creation it places ListeningPlusFragment in the
 * container, and that fragment then drives navigation by calling the navigator and
 * ability-listener methods here. Each callback turns into a startActivity call for its target
 * screen. openLessonList and openMenuBack also finish this activity so it leaves the back stack,
 * while the other targets return here on back. Background music uses the Home scene.
 */
package jp.prideno.android.presentation.activity.listeningplus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.entity.LiaisonTrainingMenu;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.MovieActivity;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.presentation.activity.listeningplus.quickwordquiz.OpeningActivity;
import jp.prideno.android.presentation.fragment.listeningplus.ListeningPlusFragment;
import jp.prideno.android.presentation.fragment.listeningplus.UserAbilityFragment;

public class ListeningPlusActivity extends BGMActivity
        implements
        jp.prideno.android.presentation.fragment.listeningplus.ListeningPlusFragment.ListeningPlusNavigator,
        jp.prideno.android.presentation.fragment.listeningplus.UserAbilityFragment.UserAbilityListener {

    public static Intent createIntent(final Context context) {
        return new Intent(context, ListeningPlusActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listeningplus);

        // The fragment is seeded only on first creation. After a configuration change or process
        // restore the fragment manager re-adds the saved fragment, and replacing it again would
        // discard that fragment's state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, ListeningPlusFragment.newInstance());
            transaction.commit();
        }
    }

    @Override
    public void openLessonList(ListeningPlusFragment fragment) {
        startActivity(LessonListActivity.createIntent(this));
        // Finishing removes the menu from the back stack, so backing out of the lesson list does
        // not return here.
        finish();
    }

    @Override
    public void onAbilityTapped(UserAbilityFragment fragment, String movieId) {
        startActivity(MovieActivity.createIntent(this, movieId));
    }

    @Override
    public void openPremiumIntroduction(ListeningPlusFragment fragment) {
        startActivity(PremiumIntroductionActivity.createIntent(this));
    }

    @Override
    public void openListeningPlusIntro(ListeningPlusFragment fragment) {
        startActivity(ListeningPlusIntroActivity.createIntent(this));
    }

    @Override
    public void openQuickWordQuiz(ListeningPlusFragment fragment) {
        startActivity(OpeningActivity.createIntent(this));
    }

    @Override
    public void openMenuBack(ListeningPlusFragment fragment) {
        finish();
    }

    @Override
    public void openLiaisonTraining(ListeningPlusFragment fragment, LiaisonTrainingMenu menu) {
        // The name is fully qualified because the imported OpeningActivity is the quick-word-quiz
        // one. This call launches the liaison-training opening screen with the tapped menu.
        startActivity(jp.prideno.android.presentation.activity.listeningplus.liaisontraining.OpeningActivity.createIntent(this, menu));
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }
}
