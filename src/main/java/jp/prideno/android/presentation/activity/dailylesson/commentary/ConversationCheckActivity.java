/*
 * Hosts the ConversationCheckFragment and carries out its navigation callbacks: opening web or
 * store links, moving to the shared daily-lesson result screen, returning to the lesson list, or
 * closing. It extends AppCompatActivity directly, so it has no background-music scene or blurred
 * background like the training screens. The fragment is added once in onCreate and drives
 * everything else through these callbacks.
 */
package jp.prideno.android.presentation.activity.dailylesson.commentary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonResultStudyTargetActivity;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.presentation.fragment.dailylesson.commentary.ConversationCheckFragment;

public class ConversationCheckActivity extends AppCompatActivity
        implements ConversationCheckFragment.ConversationCheckNavigator {

    // ------------------------------------------------- //
    // Factory
    // ------------------------------------------------- //

    public static Intent createConversationCheckIntent(Context context) {
        return new Intent(context, ConversationCheckActivity.class);
    }

    // ------------------------------------------------- //
    // ConversationCheckFragment Callbacks
    // ------------------------------------------------- //


    @Override
    public void openInquiry(ConversationCheckFragment fragment) {
        // Opens the inquiry URL from string resources in whatever app handles ACTION_VIEW for it.
        Uri uri = Uri.parse(getString(R.string.url__inquiry));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void showStudyplusResult(ConversationCheckFragment fragment, long elapsedTimeMillis, StudyplusResult result) {
        DailyLessonResultStudyTargetActivity.TrainingType trainingType =
                DailyLessonResultStudyTargetActivity.TrainingType.ConversationCheck;
        // Passes false for the boolean argument, where ResultActivity passes its premium flag,
        // then finishes so back from the result does not return here.
        startActivity(DailyLessonResultStudyTargetActivity.createIntent(
                this,
                false,
                trainingType,
                elapsedTimeMillis,
                result
        ));
        finish();
    }

    @Override
    public void navigateBack(ConversationCheckFragment fragment) {
        Intent intent = LessonListActivity.createIntent(this);
        // CLEAR_TOP brings an existing LessonListActivity forward and finishes the activities
        // above it in the task; this method does not call finish itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void openPremiumIntroduction(ConversationCheckFragment fragment) {
        startActivity(PremiumIntroductionActivity.createIntent(this));
    }

    @Override
    public void openGooglePlay(ConversationCheckFragment fragment) {
        // Same ACTION_VIEW pattern as openInquiry, using the store URL resource.
        Uri uri = Uri.parse(getString(R.string.url__play_store));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void retry(ConversationCheckFragment fragment) {
        // Retrying only closes this screen, returning to the activity beneath it in the task.
        finish();
    }

    // ------------------------------------------------- //
    // Android Component Lifecycle
    // ------------------------------------------------- //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_check);

        // Adds the fragment only on first creation; a recreated activity gets it back from the
        // fragment manager.
        if (savedInstanceState == null) {
            ConversationCheckFragment fragment = ConversationCheckFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }
}
