/*
 * Hosts the review opening screen. It is started with a lesson id stored as a long extra, and when
 * asked for content it rebuilds a LessonId from that extra and puts a SubOpeningForReviewFragment
 * into the container. It also acts as that fragment's navigation and background callbacks.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.review;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonTrainingActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;

public class SubOpeningForReviewActivity extends DailyLessonTrainingActivity
        implements SubOpeningForReviewFragment.ScreenTransition, SubOpeningForReviewFragment.BackgroundControl {

    public static Intent createIntent(Context context, LessonId lessonId) {
        Intent intent = new Intent(context, SubOpeningForReviewActivity.class);
        // The key must match the one read in showContentFragment, where a default of -1 stands for
        // a missing extra.
        intent.putExtra("lessonId", lessonId.getValue());
        return intent;
    }

    @Override
    public void showContentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        long lessonId = getIntent().getLongExtra("lessonId", -1);
        // Any negative id, including the -1 default when the extra was never set, is treated as a
        // programming error.
        if (lessonId < 0) {
            throw new AssertionError("illegal lesson id");
        }
        SubOpeningForReviewFragment fragment = SubOpeningForReviewFragment.newInstance(new LessonId(lessonId));
        transaction.setCustomAnimations(R.anim.enter_opening, 0);
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    public void goToLessonList(SubOpeningForReviewFragment fragment) {
        Intent intent = LessonListActivity.createIntent(this);
        startActivity(intent);
        // finish() removes this activity so Back from the lesson list does not return to the
        // opening screen.
        finish();
    }

    @Override
    public void onClose(SubOpeningForReviewFragment fragment) {
        // no-op
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    public void showBackgroundImage(String imagePath) {
        super.loadBackgroundImage(imagePath);
    }
}
