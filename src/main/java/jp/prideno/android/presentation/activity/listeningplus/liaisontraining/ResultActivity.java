/*
 * Presents the outcome of a liaison-training session. createIntent packs the score, the Studyplus
 * result and the elapsed time, and onCreate builds ResultFragment from all three. The fragment's
 * callbacks open the inquiry form, the store page or the study-target result. The last of these
 * moves on to ListeningPlusResultStudyTargetActivity and closes this screen. Music uses the
 * ScoreResult scene.
 */
package jp.prideno.android.presentation.activity.listeningplus.liaisontraining;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.LiaisonTrainingScore;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.listeningplus.ListeningPlusResultStudyTargetActivity;
import jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.ResultFragment;

/**
 * Shows the liaison-training score and keeps the Studyplus result so openStudyTargetResult can
 * forward it.
 */
public class ResultActivity extends BGMActivity implements ResultFragment.ResultTransition {

    /**
     * Assigned in onCreate and read later by openStudyTargetResult.
     */
    private StudyplusResult studyplusResult;

    public static Intent createIntent(final Context context,
                                      final LiaisonTrainingScore liaisonTrainingScore,
                                      final StudyplusResult studyplusResult,
                                      final long elapsedTimeMillis) {
        final Intent intent = new Intent(context, ResultActivity.class);
        // These literal keys are read back in onCreate and must match exactly there;
        // ELAPSED_TIME_MILLIS is read with a default of 0.
        intent.putExtra("LIAISON_TRAINING_SCORE", liaisonTrainingScore);
        intent.putExtra("STUDYPLUS_RESULT", studyplusResult);
        intent.putExtra("ELAPSED_TIME_MILLIS", elapsedTimeMillis);
        return intent;
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.ScoreResult;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listeningplus_liaisontraining_result);

        // This is read outside the savedInstanceState check so the field is filled again after a
        // recreation. The field is not saved in the bundle, so otherwise openStudyTargetResult
        // would forward null.
        studyplusResult = getIntent().getParcelableExtra("STUDYPLUS_RESULT");

        if (savedInstanceState == null) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // Score and elapsed time are needed only to build the fragment, so they are read on
            // first creation alone.
            final LiaisonTrainingScore liaisonTrainingScore = getIntent().getParcelableExtra("LIAISON_TRAINING_SCORE");

            final long elapsedTimeMillis = getIntent().getLongExtra("ELAPSED_TIME_MILLIS",0);

            transaction.replace(R.id.container,
                    ResultFragment.newInstance(liaisonTrainingScore, studyplusResult, elapsedTimeMillis));
            transaction.commit();
        }
    }

    @Override
    public void openInquiry(ResultFragment fragment) {
        // The inquiry URL from resources goes to an external viewer, and this activity stays open
        // beneath it.
        final String url = getString(R.string.url__inquiry);

        final Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Opens the study-target result screen with the assign-listening-plus section off. It forwards
     * the fragment's elapsed time, not the one from the intent, and then finishes.
     */
    @Override
    public void openStudyTargetResult(ResultFragment fragment, long elapsedTimeMillis) {
        // Finishing after the launch drops this result screen, so when the study-target screen
        // later finishes the user lands on whatever was below this one.
        startActivity(ListeningPlusResultStudyTargetActivity.createIntent(
                this,
                /*shouldShowAssignListeningPlus*/false,
                /*elapsedTimeMillis*/elapsedTimeMillis,
                studyplusResult
        ));
        finish();
    }

    @Override
    public void openGooglePlay(ResultFragment fragment) {
        final String url = getString(R.string.url__play_store);
        final Intent intent = new Intent( Intent.ACTION_VIEW ,
                Uri.parse(url) );
        startActivity(intent);
    }
}
