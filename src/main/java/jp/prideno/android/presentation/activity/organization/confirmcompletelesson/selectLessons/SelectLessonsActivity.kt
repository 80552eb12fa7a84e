/*
 * Hosts a SelectLessonsFragment and hands the chosen lesson sequence ids back to the caller.
 * createIntent stores the current ids as an integer list extra. onCreate reads that list through a
 * lazy property and passes it to the fragment. The fragment closes the screen through two
 * callbacks: navigateToConfirm returns RESULT_OK with its list under the same key, while
 * navigateBack finishes with no result, as the Up button also does.
 */
package jp.prideno.android.presentation.activity.organization.confirmcompletelesson.selectLessons

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.commit
import jp.prideno.android.R

class SelectLessonsActivity : jp.prideno.android.presentation.activity.BGMActivity(),
    jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.selectLessons.SelectLessonsFragment.ScreenTransition {

    // region TransitionCallee
    override fun navigateToConfirm(
        from: jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.selectLessons.SelectLessonsFragment,
        positions: java.util.ArrayList<Int>
    ) {
        // The list goes back under the key used for the input, so the caller reads the result with
        // the same string it passed to createIntent.
        setResult(Activity.RESULT_OK, Intent().apply {
            putIntegerArrayListExtra("selectLessonSequenceIds", positions)
        })
        finish()
    }

    /**
     * Finishes without setResult, so the caller sees RESULT_CANCELED.
     */
    override fun navigateBack(from: jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.selectLessons.SelectLessonsFragment) {
        finish()
    }
    // endregion

    // region BGM
    override fun getBgmScreen(): jp.prideno.android.audio.BgmScene = jp.prideno.android.audio.BgmScene.Home
    // endregion

    // region LifeCycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This reuses the refine select list layout, so that layout must keep providing views with
        // the ids toolbar and container.
        setContentView(R.layout.activity_refine_select_list)

        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        toolbar.setTitle(R.string.refine_select_list__select_lessons_title)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The fragment is added only on first creation; on recreation the FragmentManager restores
        // the existing one.
        if (savedInstanceState == null) supportFragmentManager.commit {
            val fragment =
                jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.selectLessons.SelectLessonsFragment.newInstance(
                    selectedLessonSequenceIds
                )
            replace(R.id.container, fragment)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up behaves like navigateBack: it finishes with no result.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
    // endregion

    // region IntentParameter
    private val selectedLessonSequenceIds: java.util.ArrayList<Int> by lazy {
        // requireNotNull throws IllegalArgumentException when the extra is absent, so a launch
        // without createIntent fails on first access in onCreate.
        requireNotNull(intent.getIntegerArrayListExtra("selectLessonSequenceIds"))
    }
    // endregion

    companion object {
        /**
         * An empty list is accepted, but the extra must always be present because the activity
         * requires it.
         */
        fun createIntent(
            context: Context,
            selectedLessonSequenceIds: java.util.ArrayList<Int>,
        ): Intent {
            return Intent(context, SelectLessonsActivity::class.java).apply {
                putExtra("selectLessonSequenceIds", selectedLessonSequenceIds)
            }
        }
    }
}
