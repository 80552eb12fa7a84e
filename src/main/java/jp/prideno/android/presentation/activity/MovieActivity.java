/*
 * Plays a movie given by a reference id and reports back through the activity result, finishing in
 * both cases. It returns RESULT_OK with the playhead position in milliseconds when the movie
 * fragment reports it, or RESULT_CANCELED after an error is dismissed.
 */
package jp.prideno.android.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.MovieFragment;

public class MovieActivity extends AppCompatActivity implements MovieFragment.MovieFragmentHost {

    /**
     * The extra key must match the one read when the fragment is built in onCreate.
     */
    public static Intent createIntent(Context context, String movieReferenceId) {
        Intent intent = new Intent(context, MovieActivity.class);
        intent.putExtra("MovieReferenceId", movieReferenceId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_movie);

        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.container, MovieFragment.newInstance(getIntent().getStringExtra("MovieReferenceId")));
            transaction.commit();
        }
    }

    //---------------------------------------------------------
    // Movie Fragment Host
    //---------------------------------------------------------

    @Override
    public void notifyPlayheadChanged(MovieFragment fragment, long playheadInMilliseconds) {
        // A caller that started this activity for a result reads the position from the
        // "MovieElapsedTimeMilliseconds" extra, for example 90000 for a stop 1.5 minutes in.
        Intent data = new Intent();
        data.putExtra("MovieElapsedTimeMilliseconds", playheadInMilliseconds);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onMovieErrorDismissed(MovieFragment fragment) {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

}
