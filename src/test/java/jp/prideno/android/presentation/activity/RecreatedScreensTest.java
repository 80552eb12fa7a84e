/*
 * Checks that four screens keep their starting intent's data across a recreate. Each screen is
 * built, set up and recreated before the step that moves on is triggered. The two result screens
 * must pass the SENT value on, and the two examination screens must pass their lessonId on. The
 * examination tests first prepare a guest in a lesson on the rule's server.
 */
package jp.prideno.android.presentation.activity;

import static jp.prideno.android.ReplacementServerRule.guestInLesson;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.prideno.android.ReplacementServerRule;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.LiaisonTrainingScore;
import jp.prideno.android.domain.valueobject.QuickWordQuizScore;
import jp.prideno.android.presentation.activity.listeningplus.liaisontraining.ResultActivity;
import jp.prideno.android.presentation.dailylesson.quickresponse.examination.ExaminationActivity;
import jp.prideno.android.presentation.dailylesson.quickresponse.examination.MannerModeExaminationActivity;

/** A screen recreated (the device turned) still hands on what its intent brought when the user moves on. */
@RunWith(RobolectricTestRunner.class)
public class RecreatedScreensTest {

    @Rule
    public final ReplacementServerRule server = new ReplacementServerRule();

    /**
     * A single shared value, so each test can compare the forwarded extra with it by equality.
     */
    private static final StudyplusResult SENT = new StudyplusResult(true, 90500);

    /**
     * setup() runs create through resume. recreate() then destroys that activity and builds a new
     * one from the saved state and the same intent, and get() returns the new instance.
     */
    private static <T extends Activity> T recreated(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().recreate().get();
    }

    @Test
    public void aRecreatedLiaisonResultPassesItsStudyplusResultOn() {
        ResultActivity result = recreated(ResultActivity.class, ResultActivity.createIntent(RuntimeEnvironment.getApplication(),
                new LiaisonTrainingScore(80, 100, 2, 0, 8, 6, 60, 10, 10, null), SENT, 90500));
        result.openStudyTargetResult(null, 90500);
        // The forwarded parcelable must equal SENT, so the recreated screen still has it after the
        // rebuild.
        assertEquals(SENT, shadowOf(result).getNextStartedActivity().getParcelableExtra("STUDYPLUS_RESULT"));
    }

    @Test
    public void aRecreatedQuickWordQuizResultPassesItsStudyplusResultOn() {
        // Fully qualified, because this quiz screen shares the simple name ResultActivity with the
        // liaison screen imported above.
        jp.prideno.android.presentation.activity.listeningplus.quickwordquiz.ResultActivity result = recreated(
                jp.prideno.android.presentation.activity.listeningplus.quickwordquiz.ResultActivity.class,
                jp.prideno.android.presentation.activity.listeningplus.quickwordquiz.ResultActivity.createIntent(RuntimeEnvironment.getApplication(),
                        new QuickWordQuizScore(80, 100, 2, 0, 8, 6, 60, 10, 10, null, null, null), SENT, 90500));
        result.openStudyTargetResult(null, 90500);
        assertEquals(SENT, shadowOf(result).getNextStartedActivity().getParcelableExtra("STUDYPLUS_RESULT"));
    }

    @Test
    public void aRecreatedExaminationReviewsItsLesson() throws Exception {
        // Runs before the screen is built, so the lesson is in place when the screen starts.
        guestInLesson(1, 1);
        ExaminationActivity examination = recreated(ExaminationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExaminationActivity.class).putExtra("lessonId", 1L));
        examination.navigateToReview(null);
        // -1 as the default makes a missing extra fail the check instead of matching.
        assertEquals(1L, shadowOf(examination).getNextStartedActivity().getLongExtra("lessonId", -1));
    }

    @Test
    public void aRecreatedMannerModeExaminationGoesOnWithItsLesson() throws Exception {
        guestInLesson(1, 1);
        MannerModeExaminationActivity examination = recreated(MannerModeExaminationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MannerModeExaminationActivity.class).putExtra("lessonId", 1L));
        examination.navigateToNext(null);
        assertEquals(1L, shadowOf(examination).getNextStartedActivity().getLongExtra("lessonId", -1));
    }
}
