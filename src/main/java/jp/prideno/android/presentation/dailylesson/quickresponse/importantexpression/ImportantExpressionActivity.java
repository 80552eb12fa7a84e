/*
 * Hosts ImportantExpressionFragment and turns its navigation requests into screen changes. The
 * lesson id arrives as the long intent extra lessonId, and on first creation it is passed to the
 * fragment with the silent flag set to true. Each exit path (practice, lesson list, or a pause
 * transition) starts the next screen where there is one, then finishes this activity.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import jp.prideno.android.R;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity;
import jp.prideno.android.presentation.dailylesson.quickresponse.practice.PracticeActivity;
import jp.prideno.android.presentation.fragment.PausableFragment;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;

/**
 * 瞬間対応トレーニングの重要表現表示画面ホストアクティビティ。
 */
public class ImportantExpressionActivity extends AppCompatActivity
        implements DailyLessonPausableFragment.DailyLessonTransition,
        ImportantExpressionFragment.Listener {

    @Override
    public void onTransition(PausableFragment fragment) {
        finish();
    }

    @Override
    public void onPractice(ImportantExpressionFragment fragment) {
        // -1 is the default when the extra is absent, so a missing or negative id fails with
        // AssertionError before the practice screen is started.
        long id = getIntent().getLongExtra("lessonId", -1L);
        if (id < 0)
            throw new AssertionError("illegal lesson id");
        startActivity(PracticeActivity.createIntent(this,
                new LessonId(id)));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailylesson_quickresponse_important_expression);

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so no new one is built.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            long id = getIntent().getLongExtra("lessonId", -1L);
            if (id < 0)
                throw new AssertionError("illegal lesson id");
            transaction.replace(R.id.container,
                    ImportantExpressionFragment.newInstance(new LessonId(id),
                            true));
            transaction.commit();
        }
    }

    @Override
    public void onLessonList(ImportantExpressionFragment fragment) {
        startActivity(LessonListActivity.createIntent(this));
        finish();
    }
}
