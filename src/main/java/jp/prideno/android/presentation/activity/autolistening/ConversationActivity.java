/*
 * Hosts the auto-listening conversation screen and keeps AutoListeningService running while the
 * activity exists: the service is started in onCreate and stopped in onDestroy. The
 * ConversationFragment calls back either to leave, which just finishes, or to record a result.
 * Recording a result opens DailyLessonResultStudyTargetActivity with the AutoListening training
 * type and closes this screen.
 */
package jp.prideno.android.presentation.activity.autolistening;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.presentation.activity.dailylesson.DailyLessonResultStudyTargetActivity;
import jp.prideno.android.presentation.fragment.autolistening.ConversationFragment;
import jp.prideno.android.presentation.service.autolistening.AutoListeningService;

public class ConversationActivity extends AppCompatActivity
        implements ConversationFragment.ConversationScreenTransition
{

    @NonNull
    public static Intent createIntent(@NonNull Context context)
    {
        return new Intent(context, ConversationActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_autolistening_conversation);

        if (savedInstanceState == null)
        {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, ConversationFragment.newInstance());
            transaction.commit();
        }

        // Runs on every onCreate, including recreation after a configuration change, where the old
        // instance's onDestroy has already stopped the service. Starting a service that is already
        // running does not create a second instance of it.
        startService(new Intent(this, AutoListeningService.class));
    }

    @Override
    protected void onDestroy()
    {
        // Stopped before super.onDestroy so the service does not outlive the screen.
        stopService(new Intent(this, AutoListeningService.class));
        super.onDestroy();
    }

    @Override
    public void navigateBackFromConversation(ConversationFragment conversationFragment)
    {
        finish();
    }

    @Override
    public void recordStudyplusResult(ConversationFragment conversationFragment, long elapsedTimeMillis, StudyplusResult studyplusResult)
    {
        // Passing false means the result screen is not asked to offer Listening Plus.
        // AutoListening is not a training type there, so its retry flag is false and its
        // openHomeScreen finds no next screen. finish() removes the conversation so back does not
        // return to it.
        Intent intent = DailyLessonResultStudyTargetActivity.createIntent(this, false, DailyLessonResultStudyTargetActivity.TrainingType.AutoListening, elapsedTimeMillis, studyplusResult);
        startActivity(intent);
        finish();
    }

}
