/*
 * Shows the score screen of the daily-lesson flow with the score-result music and handles the
 * result fragment's callbacks. Moving on starts OutroActivity and finishes this screen, so the
 * flow runs result, then outro. The hardware Back key is swallowed, which means the fragment's own
 * buttons are the only way out. Errors and a cancelled retry lead back through finish or to the
 * lesson list.
 */
package jp.prideno.android.presentation.activity.dailylesson.result;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonTrainingActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.presentation.fragment.dailylesson.result.ResultFragment;

public class ResultActivity extends DailyLessonTrainingActivity implements ResultFragment.ScreenTransition {

    public static Intent createIntent(final Context context) {
        return new Intent(context, ResultActivity.class);
    }

    @Override
    public void onPremiumRegistrationRequested(final ResultFragment fragment) {
        startActivity(PremiumIntroductionActivity.createIntent(this));
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.ScoreResult;
    }

    @Override
    public void onNextRequested(final ResultFragment fragment) {
        // Finishing right after starting the outro keeps the result screen out of the back stack.
        startActivity(OutroActivity.createIntent(this));
        finish();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Returning true consumes Back, so the default handling in super, which would normally
        // close the activity, never runs for this key. Every other key still reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showContentFragment() {
        FragmentTransaction transaction;
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, ResultFragment.newInstance());
        transaction.commit();
    }

    @Override
    public void onErrorConfirmed(final ResultFragment fragment) {
        finish();
    }

    @Override
    public void onRetryCancelled(final ResultFragment fragment) {
        final Intent intent = LessonListActivity.createIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
