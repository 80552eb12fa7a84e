/*
 * Shows the closing step of the daily-lesson result flow and routes the outro fragment's three
 * requests to other screens. Premium registration opens on top of this screen and leaves it in
 * place. Closing leads to the lesson list and moving on leads to a lesson explanation. Both of
 * those clear the activities above the target and finish this one, so Back cannot return to the
 * outro.
 */
package jp.prideno.android.presentation.activity.dailylesson.result;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonTrainingActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonExplanationActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.presentation.fragment.dailylesson.result.OutroFragment;

public class OutroActivity extends DailyLessonTrainingActivity implements OutroFragment.ScreenTransition {

    public static Intent createIntent(final Context context) {
        return new Intent(context, OutroActivity.class);
    }

    @Override
    public void onPremiumRegistrationRequested(final OutroFragment fragment) {
        startActivity(PremiumIntroductionActivity.createIntent(this));
    }

    @Override
    public void onCloseRequested(final OutroFragment fragment) {
        final Intent intent = LessonListActivity.createIntent(this);
        // With CLEAR_TOP, if a LessonListActivity is already in the task, every activity above it
        // is closed and that instance is reused instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish is called after startActivity, so this screen also goes away when no lesson list
        // was below it in the task.
        finish();
    }

    @Override
    public void onNextLessonRequested(final OutroFragment fragment, final int lessonNumber) {
        // The lesson number comes from the fragment unchanged. This activity does no range check
        // on it.
        final Intent intent = LessonExplanationActivity.createLessonExplanationIntent(this, lessonNumber);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    public void showContentFragment() {
        FragmentTransaction transaction;
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, OutroFragment.newInstance());
        transaction.commit();
    }

}
