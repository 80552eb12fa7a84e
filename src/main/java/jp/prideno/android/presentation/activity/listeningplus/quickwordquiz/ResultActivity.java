/*
 * Shows the quiz result. createIntent packs the score, the Studyplus result and the elapsed
 * milliseconds into extras, and onCreate unpacks them into a ResultFragment on first creation. The
 * fragment then calls back to open the Play Store page, the inquiry page or the study target
 * result screen, and the score result music plays throughout.
 */
package jp.prideno.android.presentation.activity.listeningplus.quickwordquiz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.QuickWordQuizScore;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.listeningplus.ListeningPlusResultStudyTargetActivity;
import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.ResultFragment;

public class ResultActivity extends BGMActivity implements ResultFragment.ResultScreenTransition {
    /**
     * This is a field because openStudyTargetResult needs it long after onCreate has returned.
     */
    private StudyplusResult studyplusResult;

    public static Intent createIntent(
        Context context,
        QuickWordQuizScore score,
        StudyplusResult studyplusResult,
        long duration
    ) {
        Intent intent = new Intent(context, ResultActivity.class);
        // Each key here must match the key read back in onCreate.
        intent.putExtra("QUICK_WORD_QUIZ_SCORE", score);
        intent.putExtra("STUDYPLUS_RESULT", studyplusResult);
        intent.putExtra("ELAPSED_TIME_MILLIS", duration);
        return intent;
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.ScoreResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listeningplus_quickwordquiz_result);
        // studyplusResult is read on recreation too, so openStudyTargetResult still passes it on.
        studyplusResult = getIntent().getParcelableExtra("STUDYPLUS_RESULT");
        if (savedInstanceState == null) {
            QuickWordQuizScore score = getIntent().getParcelableExtra("QUICK_WORD_QUIZ_SCORE");
            // A missing extra gives 0 ms.
            long elapsedTimeMillis = getIntent().getLongExtra("ELAPSED_TIME_MILLIS", 0);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, ResultFragment.newInstance(score, studyplusResult, elapsedTimeMillis));
            transaction.commit();
        }
    }

    @Override
    public void openGooglePlay(ResultFragment resultFragment) {
        // The address comes from a string resource, and ACTION_VIEW lets the system choose which
        // app shows it.
        Uri playStoreUrl = Uri.parse(getString(R.string.url__play_store));
        startActivity(new Intent(Intent.ACTION_VIEW, playStoreUrl));
    }

    @Override
    public void openInquiry(ResultFragment resultFragment) {
        Uri inquiryUrl = Uri.parse(getString(R.string.url__inquiry));
        startActivity(new Intent(Intent.ACTION_VIEW, inquiryUrl));
    }

    @Override
    public void openStudyTargetResult(
        ResultFragment resultFragment, long elapsedTimeMillis
    ) {
        // Passes false plus the fragment's elapsed time. This screen closes, so back skips the
        // result.
        startActivity(ListeningPlusResultStudyTargetActivity.createIntent(this, false, elapsedTimeMillis, studyplusResult));
        finish();
    }
}
