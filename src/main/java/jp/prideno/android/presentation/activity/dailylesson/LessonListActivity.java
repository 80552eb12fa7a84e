/*
 * Shows the daily lesson list by placing LessonListFragment in the container and carrying out each
 * navigation the fragment requests through ScreenTransition. An optional LessonListFrom extra
 * chooses the route the list opens on; without it the default route is used. Every navigation
 * except back starts a new activity on top, so the list stays beneath it for the user to return
 * to.
 */
package jp.prideno.android.presentation.activity.dailylesson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmScene;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.presentation.activity.MovieActivity;
import jp.prideno.android.presentation.activity.PremiumIntroductionActivity;
import jp.prideno.android.presentation.fragment.dailylesson.LessonListFragment;
import jp.prideno.android.presentation.fragment.dailylesson.LessonListFrom;

/**
 * Daily lesson list of the user's target course. Hosts LessonListFragment and opens the screens it
 * asks for.
 */
public class LessonListActivity extends BGMActivity implements LessonListFragment.ScreenTransition {

    @NonNull
    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, LessonListActivity.class);
    }

    /** The list opened on another route (the homework's target lesson); read back in onCreate. */
    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull LessonListFrom from) {
        // Stores the route under the key targetLesson, which onCreate reads back; both sides must
        // use the same key.
        return createIntent(context).putExtra("targetLesson", from);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dailylesson_lesson_list);

        // Only on a fresh start. After recreation the fragment manager restores the fragment, and
        // replacing it here would throw away its restored state.
        if (savedInstanceState == null) {
            // This is null when the intent came from the one-argument createIntent, so the next
            // line falls back to LessonListFrom.Default.
            LessonListFrom from = (LessonListFrom) getIntent().getSerializableExtra("targetLesson");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, LessonListFragment.Companion.newInstance(from != null ? from : LessonListFrom.Default.INSTANCE));
            transaction.commit();
        }
    }

    /**
     * The lesson list plays the home scene's background music.
     */
    @NonNull
    @Override
    protected BgmScene getBgmScreen() {
        return BgmScene.Home;
    }

    @Override
    public void navigateBack(@NonNull LessonListFragment fragment) {
        // Back from the fragment closes the whole activity; nothing is popped from a fragment back
        // stack.
        finish();
    }

    @Override
    public void navigateToCourseDetail(@NonNull LessonListFragment fragment, @NonNull Course course) {
        startActivity(CourseDetailActivity.createIntent(this, course));
    }

    @Override
    public void navigateToCourseChange(@NonNull LessonListFragment fragment) {
        startActivity(CourseListActivity.createIntent(this, CourseListActivity.FromScreen.LessonList));
    }

    @Override
    public void navigateToLessonDetail(@NonNull LessonListFragment fragment, int index) {
        startActivity(LessonExplanationActivity.createLessonExplanationIntent(this, index));
    }

    @Override
    public void navigateToMovie(@NonNull LessonListFragment fragment, @NonNull String movieReferenceId) {
        startActivity(MovieActivity.createIntent(this, movieReferenceId));
    }

    @Override
    public void navigateToTicketPurchase(@NonNull LessonListFragment fragment) {
        // Buying a ticket opens the premium introduction screen on top of the list.
        startActivity(PremiumIntroductionActivity.createIntent(this));
    }
}
