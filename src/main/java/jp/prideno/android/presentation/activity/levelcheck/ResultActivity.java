/*
 * Shows the level-check score with the score-result music and then leads to the course list. The
 * score arrives as a Parcelable extra, is read once on first creation, and is handed to
 * ResultFragment.newInstance. After recreation the restored fragment is used as is. Moving on
 * reuses or starts the course list with CLEAR_TOP and finishes this screen.
 */
package jp.prideno.android.presentation.activity.levelcheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.valueobject.LevelCheckScore;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.dailylesson.CourseListActivity;
import jp.prideno.android.presentation.fragment.levelcheck.ResultFragment;

public class ResultActivity extends BGMActivity implements ResultFragment.ResultListener {

    public static Intent createIntent(final Context context, final LevelCheckScore score) {
        final Intent intent = new Intent(context, ResultActivity.class);
        // The key must match the one read in onCreate. putExtra stores the score as a Parcelable,
        // so LevelCheckScore must implement Parcelable for this overload to be chosen.
        intent.putExtra("LEVEL_CHECK_SCORE", score);
        return intent;
    }

    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.ScoreResult;
    }


    @Override
    public void onNextClicked(final ResultFragment fragment) {
        final Intent intent = CourseListActivity.createIntent(this, CourseListActivity.FromScreen.Other);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_levelcheck_result);

        // On recreation the fragment manager restores ResultFragment with its own arguments, so
        // the extra is read only the first time.
        if (savedInstanceState == null) {
            // If the intent lacks the extra, getParcelableExtra returns null and that null is
            // passed straight to ResultFragment.newInstance.
            final LevelCheckScore levelCheckScore = getIntent().getParcelableExtra("LEVEL_CHECK_SCORE");

            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            final ResultFragment fragment = ResultFragment.newInstance(levelCheckScore);

            transaction.replace(R.id.container, fragment);

            transaction.commit();
        }
    }

}
