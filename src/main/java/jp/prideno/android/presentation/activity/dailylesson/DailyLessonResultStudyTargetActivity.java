/*
 * Shows the result screen at the end of a daily-lesson training and chooses the next step in the
 * lesson sequence. The factory methods pack the training type, elapsed time, an optional
 * StudyplusResult and flags into extras, which onCreate unpacks into fields. showContentFragment,
 * an override from DailyLessonTrainingActivity, builds a ResultStudyTargetFragment from those
 * fields. The fragment calls back to continue, open Listening Plus, open external pages or the
 * premium introduction, and to stop or restart music around its animation. The back key is
 * consumed, and the inherited presenter is registered in onResume and unsubscribed in onPause.
 */
package jp.prideno.android.presentation.activity.dailylesson;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.activity.dailylesson.commentary.OpeningActivity;
import jp.prideno.android.presentation.activity.dailylesson.dictation.DictationActivity;
import jp.prideno.android.presentation.activity.dailylesson.narikirispeaking.NarikiriSpeakingActivity;
import jp.prideno.android.presentation.activity.dailylesson.quickresponse.QuickResponseActivity;
import jp.prideno.android.presentation.activity.listeningplus.ListeningPlusActivity;
import jp.prideno.android.presentation.fragment.studytarget.ResultStudyTargetFragment;

public class DailyLessonResultStudyTargetActivity extends DailyLessonTrainingActivity
        implements ResultStudyTargetFragment.ResultScreenTransition,
        ResultStudyTargetFragment.ResultAnimationListener
{

    /**
     * Each constant carries a fixed int code, sent as the FROM_TRAINING extra, and a flag saying
     * whether it counts as a training. That flag decides the retry argument given to the fragment.
     */
    public enum TrainingType
    {
        Quiz(1, true),
        Dictation(2, true),
        ConversationCheck(3, true),
        NarikiriSpeaking(4, true),
        AutoListening(5, false),
        QuickResponse(6, true),
        None(7, false);

        private int code;
        private boolean isTraining;

        TrainingType(int code, boolean isTraining)
        {
            this.code = code;
            this.isTraining = isTraining;
        }

        public int getCode()
        {
            return code;
        }

        /**
         * A linear search over all constants, where an unknown code gives None. For example, 5
         * returns AutoListening and 0 returns None.
         */
        public static TrainingType fromCode(int code)
        {
            for (TrainingType type : TrainingType.values())
            {
                if (type.getCode() == code)
                {
                    return type;
                }
            }
            return None;
        }

        public boolean isTraining()
        {
            return isTraining;
        }
    }

    /**
     * Sent by ordinal, so reordering these constants would change what stored values mean.
     */
    public enum QuickResponseFlag
    {
        Exists, NotExists, Unspecified
    }

    @NonNull
    public static Intent createIntent(
            @NonNull Context context,
            boolean shouldAssignListeningPlus,
            TrainingType trainingType,
            long elapsedTimeMillis,
            @Nullable StudyplusResult studyplusResult)
    {
        Intent intent = new Intent(context, DailyLessonResultStudyTargetActivity.class);
        intent.putExtra("SHOULD_SHOW_ASSIGN_LISTENING_PLUS", shouldAssignListeningPlus);
        intent.putExtra("FROM_TRAINING", trainingType.getCode());
        intent.putExtra("ELAPSED_TIME_MILLIS", elapsedTimeMillis);
        intent.putExtra("STUDYPLUS_RESULT", studyplusResult);
        return intent;
    }

    /**
     * Puts the same extras as createIntent plus QUICK_RESPONSE_FLAG. createIntent leaves that
     * extra out, and onCreate then reads it as Unspecified.
     */
    @NonNull
    public static Intent createIntentWithQuickResponse(
            @NonNull Context context,
            boolean shouldAssignListeningPlus,
            TrainingType trainingType,
            QuickResponseFlag should_show_quickresponse,
            long elapsedTimeMillis,
            @Nullable StudyplusResult studyplusResult)
    {
        Intent intent = new Intent(context, DailyLessonResultStudyTargetActivity.class);
        intent.putExtra("SHOULD_SHOW_ASSIGN_LISTENING_PLUS", shouldAssignListeningPlus);
        intent.putExtra("FROM_TRAINING", trainingType.getCode());
        // Stored as the ordinal: Exists is 0, NotExists is 1 and Unspecified is 2.
        intent.putExtra("QUICK_RESPONSE_FLAG", should_show_quickresponse.ordinal());
        intent.putExtra("ELAPSED_TIME_MILLIS", elapsedTimeMillis);
        intent.putExtra("STUDYPLUS_RESULT", studyplusResult);
        return intent;
    }

    private TrainingType trainingType;
    private boolean shouldShowListeningPlus;
    private QuickResponseFlag quickResponseFlag;
    private long elapsedTimeMillis;
    private StudyplusResult studyplusResult;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A missing extra defaults to None's code, 7.
        trainingType = TrainingType.fromCode(getIntent().getIntExtra("FROM_TRAINING", TrainingType.None.getCode()));
        shouldShowListeningPlus = getIntent().getBooleanExtra("SHOULD_SHOW_ASSIGN_LISTENING_PLUS", false);
        // The int indexes values() directly, so it has to be an ordinal written by
        // createIntentWithQuickResponse or the Unspecified default.
        quickResponseFlag = QuickResponseFlag.values()[getIntent().getIntExtra("QUICK_RESPONSE_FLAG", QuickResponseFlag.Unspecified.ordinal())];
        // Defaults to 0 when the extra is absent.
        elapsedTimeMillis = getIntent().getLongExtra("ELAPSED_TIME_MILLIS", 0);
        studyplusResult = getIntent().getParcelableExtra("STUDYPLUS_RESULT");
    }

    @NonNull
    @Override
    protected BgmScene getBgmScreen()
    {
        return BgmScene.ScoreResult;
    }

    @Override
    public void showContentFragment()
    {
        // Only training types ask for a retry; for AutoListening and None, isTraining is false.
        boolean isRetry = trainingType.isTraining();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Reads the fields filled in onCreate, so this has to run after onCreate.
        transaction.replace(R.id.container, ResultStudyTargetFragment.newInstance(shouldShowListeningPlus, isRetry, true, elapsedTimeMillis, studyplusResult));
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back press, so the result screen cannot be left with
                // the back key.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause()
    {
        // Mirrors onResume: the presenter is unsubscribed before super.onPause and registered
        // after super.onResume.
        presenter.unsubscribe();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        presenter.register();
    }

    @Override
    public void openHomeScreen(ResultStudyTargetFragment resultStudyTargetFragment)
    {
        // Stays null for AutoListening and None, which have no case, so those paths only finish.
        Intent intent = null;
        switch (trainingType)
        {
            case Quiz:
                intent = DictationActivity.createDictationIntent(this);
                break;
            case Dictation:
                // This OpeningActivity is the imported commentary one; the later branches name the
                // result package's OpeningActivity in full.
                intent = OpeningActivity.createOpeningIntent(this);
                break;
            case ConversationCheck:
                intent = NarikiriSpeakingActivity.createIntent(this);
                break;
            case NarikiriSpeaking:
                // For example, NarikiriSpeaking reached through createIntent carries Unspecified,
                // so it goes to the result opening. Only Exists leads to QuickResponseActivity.
                if (quickResponseFlag == QuickResponseFlag.Exists)
                {
                    intent = QuickResponseActivity.createIntent(this);
                }
                else
                {
                    intent = jp.prideno.android.presentation.activity.dailylesson.result.OpeningActivity.createIntent(this);
                }
                break;
            case QuickResponse:
                intent = jp.prideno.android.presentation.activity.dailylesson.result.OpeningActivity.createIntent(this);
                break;
        }

        if (intent != null)
        {
            startActivity(intent);
        }
        // Finishes on every path, including when no next screen was chosen.
        finish();
    }

    @Override
    public void openTrainingScreen(ResultStudyTargetFragment resultStudyTargetFragment)
    {
        Intent intent = ListeningPlusActivity.createIntent(this);
        startActivity(intent);
        // Replaces this screen with Listening Plus rather than opening it on top.
        finish();
    }

    @Override
    public void onErrorConfirmed(ResultStudyTargetFragment resultStudyTargetFragment)
    {
        finish();
    }

    @Override
    public void openGooglePlay(ResultStudyTargetFragment resultStudyTargetFragment)
    {
        final String playStoreUrl = getString(R.string.url__play_store);
        // Opened with ACTION_VIEW, so whichever app handles the URI shows it, and this screen
        // stays underneath.
        Uri uri = Uri.parse(playStoreUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void openInquiryForm(ResultStudyTargetFragment resultStudyTargetFragment)
    {
        // 問い合わせフォームを表示する
        final String inquiryUrl = getString(R.string.url__inquiry);
        Uri uri = Uri.parse(inquiryUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void openPremiumIntroduction(ResultStudyTargetFragment resultStudyTargetFragment)
    {
        Intent intent = PremiumIntroductionActivity.createIntent(this);
        startActivity(intent);
    }

    @Override
    public void onAnimationStarted()
    {
        // Music stops for the animation and is restarted only when the animation is canceled;
        // completion does not restart it here.
        stopBgm();
    }

    @Override
    public void onAnimationCanceled()
    {
        startBgm();
    }

}
