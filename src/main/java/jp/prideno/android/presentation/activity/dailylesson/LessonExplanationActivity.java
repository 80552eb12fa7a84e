/*
 * Hosts a LessonExplanationFragment for one lesson sequence id and turns the fragment's navigation
 * requests into activity launches. The id travels in the "LESSON_SEQUENCE_ID" extra written by
 * createLessonExplanationIntent and read once in onCreate. Moving to another lesson starts a fresh
 * instance of this activity and finishes the current one.
 */
package jp.prideno.android.presentation.activity.dailylesson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.fragment.dailylesson.LessonExplanationFragment;

public class LessonExplanationActivity extends BGMActivity
        implements LessonExplanationFragment.ScreenTransition {

    // ------------------------------------------------- //
    // Factory
    // ------------------------------------------------- //

    public static Intent createLessonExplanationIntent(Context context, int sequenceId) {
        // Callers should build intents here so the extra key matches the one onCreate reads.
        Intent intent = new Intent(context, LessonExplanationActivity.class);
        intent.putExtra("LESSON_SEQUENCE_ID", sequenceId);
        return intent;
    }

    // ------------------------------------------------- //
    // LessonExplanationFragment Callbacks
    // ------------------------------------------------- //


    @Override
    public void openPremiumIntroduction(LessonExplanationFragment fragment) {
        Intent intent = PremiumIntroductionActivity.createIntent(this);
        startActivity(intent);
    }

    @Override
    public void openLessonAt(LessonExplanationFragment fragment, int sequenceId) {
        // Finishing after the launch keeps a single explanation screen on the back stack, so back
        // from the new lesson skips the old one.
        Intent intent = createLessonExplanationIntent(this, sequenceId);
        startActivity(intent);
        finish();
    }

    @Override
    public void navigateBack(LessonExplanationFragment fragment) {
        finish();
    }

    @Override
    protected BgmScene getBgmScreen() {
        // Uses the same background-music scene as the home screen.
        return BgmScene.Home;
    }

    // ------------------------------------------------- //
    // Android Component Lifecycle
    // ------------------------------------------------- //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dailylesson_explanation);

        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment, which replacing here would swap for a fresh copy.
        if (savedInstanceState == null) {
            // Falls back to 0 when the intent carries no sequence id.
            int lessonSequenceNumber = getIntent()
                    .getIntExtra("LESSON_SEQUENCE_ID", 0);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.replace(
                    R.id.container,
                    LessonExplanationFragment.newInstance(lessonSequenceNumber)
            );

            transaction.commit();
        }
    }
}
