/*
 * Hosts the fragment that confirms lesson completion, and sends its course and lesson picks to two
 * picker screens whose results flow back to it. The fragment calls onCourseSelected or
 * onLessonsSelected, and each starts a picker under its own request code. onActivityResult uses
 * that code to choose which fragment method receives the returned extra. The fragment is looked up
 * from the container on each use rather than held in a field, so the instance found is the one
 * attached now, even after the activity is recreated.
 */
package jp.prideno.android.presentation.activity.organization.confirmcompletelesson

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.commit
import jp.prideno.android.R
import jp.prideno.android.audio.BgmScene
import jp.prideno.android.presentation.activity.BGMActivity
import jp.prideno.android.presentation.activity.organization.confirmcompletelesson.refineselectlist.RefineSelectListActivity
import jp.prideno.android.presentation.activity.organization.confirmcompletelesson.selectLessons.SelectLessonsActivity
import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.ConfirmCompleteLessonFragment
import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist.RefineSelectType

/**
 * Hosts ConfirmCompleteLessonFragment and feeds it the course and lessons picked in the refine
 * screens.
 */
class ConfirmCompleteLessonActivity : BGMActivity(), ConfirmCompleteLessonFragment.ScreenTransition {

    companion object {
        /**
         * The two request codes must stay distinct, because onActivityResult tells the pickers
         * apart by them alone.
         */
        private const val REQUEST_COURSE = 1
        private const val REQUEST_LESSONS = 2

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ConfirmCompleteLessonActivity::class.java)
    }

    override fun getBgmScreen(): BgmScene = BgmScene.Home

    /**
     * This is null when the container is empty or holds another fragment type, and every caller
     * then skips the update silently.
     */
    private val fragment: ConfirmCompleteLessonFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container) as? ConfirmCompleteLessonFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refine_select_list)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.setTitle(R.string.confirm_complete_lesson__title)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and a second replace would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.commit { replace(R.id.container, ConfirmCompleteLessonFragment.create()) }
        }
    }

    override fun onCourseSelected(from: ConfirmCompleteLessonFragment, course: Int) {
        startActivityForResult(
            RefineSelectListActivity.createIntent(this, R.string.refine_select_list__select_course_title, RefineSelectType.COURSE, course),
            REQUEST_COURSE
        )
    }

    override fun onLessonsSelected(from: ConfirmCompleteLessonFragment, lessons: ArrayList<Int>) {
        startActivityForResult(SelectLessonsActivity.createIntent(this, lessons), REQUEST_LESSONS)
    }

    @Deprecated("startActivityForResult results")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A canceled picker or missing data leaves the fragment's current selection untouched.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // A missing selectId extra becomes 0. A missing lesson list becomes an empty list.
            REQUEST_COURSE -> fragment?.showSelectedCourse(data.getIntExtra("selectId", 0))
            REQUEST_LESSONS -> fragment?.showSelectedLessons(data.getIntegerArrayListExtra("selectLessonSequenceIds") ?: arrayListOf())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow only finishes this activity, which returns to whatever screen started it.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
