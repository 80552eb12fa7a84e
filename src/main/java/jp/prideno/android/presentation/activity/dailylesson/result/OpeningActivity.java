/*
 * Shows the opening step of the daily-lesson result flow with the home background music.
 * showContentFragment replaces whatever sits in R.id.container with a new OpeningFragment, so
 * calling it again swaps fragments rather than stacking them.
 */
package jp.prideno.android.presentation.activity.dailylesson.result;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonTrainingActivity;
import jp.prideno.android.presentation.fragment.dailylesson.result.OpeningFragment;

public class OpeningActivity extends DailyLessonTrainingActivity {

    /**
     * The intent carries no extras, so the screen needs no arguments from its caller.
     */
    public static Intent createIntent(final Context context) {
        return new Intent(context, OpeningActivity.class);
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    public void showContentFragment() {
        FragmentTransaction transaction;
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, OpeningFragment.newInstance());
        transaction.commit();
    }
}
