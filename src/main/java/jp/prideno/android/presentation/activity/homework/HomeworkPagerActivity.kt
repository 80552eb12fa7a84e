/*
 * Switches one container between the homework pager and the homework summary list. It also opens
 * the lesson list for a lesson chosen from a homework. The pager starts on the page named by the
 * intent extra, or on the current page when the extra is missing or of another type. Opening the
 * summary list goes on the back stack, so both back and choosing a homework return to a pager.
 */
package jp.prideno.android.presentation.activity.homework

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.commit
import jp.prideno.android.R
import jp.prideno.android.audio.BgmScene
import jp.prideno.android.domain.entity.homework.Homework
import jp.prideno.android.presentation.activity.BGMActivity
import jp.prideno.android.presentation.activity.dailylesson.LessonListActivity
import jp.prideno.android.presentation.fragment.dailylesson.LessonListFrom
import jp.prideno.android.presentation.fragment.homework.HomeworkEvent
import jp.prideno.android.presentation.fragment.homework.HomeworkListView
import jp.prideno.android.presentation.fragment.homework.HomeworkPage
import jp.prideno.android.presentation.fragment.homework.HomeworkPagerFragment
import jp.prideno.android.presentation.fragment.homework.summaryList.HomeworkSummaryListFragment
import jp.prideno.android.presentation.fragment.homework.summaryList.HomeworkSummaryView
import jp.prideno.android.presentation.fragment.homework.summaryList.ScreenTransition

/**
 * Hosts the homework pager (one page per homework) and the homework summary list.
 */
class HomeworkPagerActivity : BGMActivity(), HomeworkListView, ScreenTransition {

    companion object {
        private const val EXTRA_PAGE = "page"

        @JvmStatic
        fun createIntent(context: Context, homeworkId: Homework.Id): Intent =
            createIntent(context, HomeworkPage.Specific(homeworkId))

        @JvmStatic
        fun createDefaultIntent(context: Context): Intent = createIntent(context, HomeworkPage.CurrentPage)

        /**
         * Both public builders go through here, so the page is always stored under EXTRA_PAGE,
         * which onCreate reads back.
         */
        private fun createIntent(context: Context, page: HomeworkPage): Intent =
            Intent(context, HomeworkPagerActivity::class.java).putExtra(EXTRA_PAGE, page)
    }

    override fun getBgmScreen(): BgmScene = BgmScene.Home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homework_pager)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Only on first creation; after a configuration change the restored fragment stays in
        // place.
        if (savedInstanceState == null) {
            // as? yields null for a missing or foreign extra, and the elvis operator then falls
            // back to CurrentPage instead of throwing.
            val page = intent.getSerializableExtra(EXTRA_PAGE) as? HomeworkPage ?: HomeworkPage.CurrentPage
            supportFragmentManager.commit { replace(R.id.container, HomeworkPagerFragment.newInstance(page)) }
        }
    }

    // HomeworkListView: the pager's summary-list action, its close and a tapped lesson
    override fun openSummaryList(event: HomeworkEvent) {
        supportFragmentManager.commit {
            replace(R.id.container, HomeworkSummaryListFragment.createFragment())
            // Adding this replacement to the back stack lets a back press bring the pager back.
            addToBackStack(null)
        }
    }

    override fun close(event: HomeworkEvent) = finish()

    // The lesson list opens on the homework route, at that lesson
    override fun openLesson(event: HomeworkEvent, lessonId: Int) {
        startActivity(LessonListActivity.createIntent(this, LessonListFrom.HomeworkRoute(lessonId)))
    }

    // ScreenTransition of the summary list
    override fun openHomework(view: HomeworkSummaryView, id: Homework.Id) {
        // Pops the summary list's entry first so the back stack does not keep it beneath the new
        // pager. The pager for the chosen homework then replaces the restored one.
        supportFragmentManager.popBackStack()
        supportFragmentManager.commit { replace(R.id.container, HomeworkPagerFragment.newInstance(HomeworkPage.Specific(id))) }
    }

    override fun navigateBack(view: HomeworkSummaryView) {
        // With an entry to pop, back returns to the pager; with none, the activity closes.
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
    }
}
