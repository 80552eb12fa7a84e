/*
 * Hosts the screen shown before an examination: it places a SubOpeningForExaminationFragment for
 * the lesson id from the launching intent, plays the home background music scene, and answers the
 * fragment's transition requests.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonTrainingActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.audio.BgmScene;

public class SubOpeningForExaminationActivity extends DailyLessonTrainingActivity implements SubOpeningForExaminationFragment.SubOpeningTransition {
    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    public void showContentFragment() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A missing extra yields the default -1, so any launch without a non-negative lessonId
        // fails with AssertionError before a fragment is created.
        long lessonId = getIntent().getLongExtra("lessonId", -1);
        if (lessonId < 0) throw new AssertionError("illegal lesson id");

        SubOpeningForExaminationFragment fragment
                = SubOpeningForExaminationFragment.newInstance(new LessonId(lessonId));

        // The new fragment enters with the opening animation; 0 means no exit animation for the
        // fragment it replaces.
        transaction.setCustomAnimations(R.anim.enter_opening, 0)
                .replace(R.id.container, fragment).commit();
    }

    /**
     * Opening the examination does nothing here, and the activity stays open.
     */
    @Override
    public void openExamination(SubOpeningForExaminationFragment fragment) {
    }

    @Override
    public void navigateToLessonList(SubOpeningForExaminationFragment fragment) {
        // finish removes this activity after the lesson list is started, so going back does not
        // return to the opening screen.
        startActivity(LessonListActivity.createIntent(this));
        finish();
    }
}
