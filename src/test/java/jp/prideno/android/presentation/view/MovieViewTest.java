/*
 * Builds a MovieView in a plain activity, gives its presenter a reference id and taps the large
 * play button. It checks the listener calls in order, the playing flag, and which controls show. A
 * tap on the play/pause button then has to pause and restore the large button.
 */
package jp.prideno.android.presentation.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.prideno.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A movie named by its reference id is found and played in place, and pauses on the panel. */
@RunWith(RobolectricTestRunner.class)
public class MovieViewTest {

    @Test
    public void playFindsTheMovieThenPauseStopsIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MovieView view = new MovieView(activity);
        activity.setContentView(view);
        // The listener appends one label per call, so the order of the calls can be checked.
        List<String> told = new ArrayList<>();
        view.setOnVideoStateChangeListener(new MovieView.MovieViewListener() {
            @Override
            public void onMovieViewReady(MovieView movieView) {
                told.add("ready");
            }

            @Override
            public void onMovieViewStateChanged(MovieView movieView) {
                told.add("playing");
            }
        });

        // The title is set through the presenter before any tap; playing depends on finding a
        // movie under this id.
        view.getPresenter().setTitle("teacher-movie-1");
        view.findViewById(R.id.movie_large_play_button).performClick();

        // Exactly one ready call and then one state call are expected. The cover and the large
        // play button hide, and the small button shows the pause string.
        assertTrue(view.isPlaying());
        assertEquals(Arrays.asList("ready", "playing"), told);
        assertEquals(View.GONE, view.findViewById(R.id.movie_cover).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.movie_large_play_button).getVisibility());
        TextView playPause = view.findViewById(R.id.movie_play_pause_button);
        assertEquals(activity.getString(R.string.movie__pause), playPause.getText().toString());

        // After the pause, the tests check only the view's state and text, not the listener list.
        playPause.performClick();

        assertFalse(view.isPlaying());
        assertEquals(View.VISIBLE, view.findViewById(R.id.movie_large_play_button).getVisibility());
        assertEquals(activity.getString(R.string.movie__play), playPause.getText().toString());
    }
}
