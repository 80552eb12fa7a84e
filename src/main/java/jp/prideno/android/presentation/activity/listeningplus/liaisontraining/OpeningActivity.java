/*
 * Shows the opening screen for a chosen liaison-training menu. createIntent stores the menu as a
 * parcelable extra, and onCreate reads it back and passes it to OpeningFragment with a fade-in.
 * When the fragment calls onStartTraining, this activity launches SectionsActivity for that menu
 * and finishes. Music uses the Home scene.
 */
package jp.prideno.android.presentation.activity.listeningplus.liaisontraining;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.entity.LiaisonTrainingMenu;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.OpeningFragment;

/**
 * リエゾントレーニング開始用アクティビティ
 */
public class OpeningActivity extends BGMActivity implements OpeningFragment.OpeningListener {

    public static Intent createIntent(final Activity activity, final LiaisonTrainingMenu menu) {
        final Intent intent = new Intent(activity, OpeningActivity.class);
        // onCreate reads this same key string, so both must stay identical; a missing extra gives
        // the fragment a null menu.
        intent.putExtra("LIASION_TRAINING_MENU", menu);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listeningplus_liaisontraining_opening);

        if (savedInstanceState == null) {
            final LiaisonTrainingMenu menu = (LiaisonTrainingMenu)
                    getIntent().getParcelableExtra("LIASION_TRAINING_MENU");
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            final OpeningFragment fragment = OpeningFragment.newInstance(menu);
            // Only an enter animation is set; passing 0 as the exit resource means the fragment
            // being replaced gets no animation.
            transaction.setCustomAnimations(R.anim.enter_opening_fadein, 0 );
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onStartTraining(final OpeningFragment fragment, final LiaisonTrainingMenu menu){
        startActivity(SectionsActivity.createIntent(this, menu));
        // Finishing keeps the opening screen out of the back stack, so going back from the
        // sections list skips it.
        finish();
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }
}
