/*
 * Runs a liaison-training session. On first creation it puts LiaisonTrainingFragment in the
 * container, and the fragment reports the outcome through openResult, openExitScreen or the pause
 * navigator. Unlike the surrounding screens, it extends AppCompatActivity directly and declares no
 * music scene. All three callbacks finish this activity, so the session never stays on the back
 * stack behind the result or the previous screen.
 */
package jp.prideno.android.presentation.activity.listeningplus.liaisontraining;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.LiaisonTrainingScore;
import jp.prideno.android.presentation.fragment.PausableFragment;
import jp.prideno.android.presentation.fragment.listeningplus.ListeningPlusPausableFragment;
import jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.LiaisonTrainingFragment;

public class LiaisonTrainingActivity extends AppCompatActivity
        implements
        jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.LiaisonTrainingFragment.ScreenTransition,
        ListeningPlusPausableFragment.PausableNavigator {

    public static Intent createIntent(final Context context) {
        return new Intent(context, LiaisonTrainingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listeningplus_liaisontraining);

        // The guard keeps the fragment that the manager restored, instead of replacing it with a
        // fresh one after a recreation.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, LiaisonTrainingFragment.newInstance());
            transaction.commit();
        }
    }

    @Override
    public void openResult(final LiaisonTrainingFragment fragment,
                           final LiaisonTrainingScore liaisonTrainingScore,
                           final StudyplusResult studyplusResult,
                           final long elapsedTimeMillis) {
        // Score, Studyplus result and elapsed time travel to ResultActivity in a single intent.
        // Finishing afterwards means that backing out of the result skips the finished session.
        startActivity(
                ResultActivity.createIntent(this, liaisonTrainingScore, studyplusResult, elapsedTimeMillis)
        );
        finish();
    }

    @Override
    public void openExitScreen(final LiaisonTrainingFragment fragment) {
        finish();
    }

    /**
     * The pause dialog's stop button ends the training screen.
     */
    @Override
    public void onPauseDialogShown(PausableFragment fragment) {
        finish();
    }
}
