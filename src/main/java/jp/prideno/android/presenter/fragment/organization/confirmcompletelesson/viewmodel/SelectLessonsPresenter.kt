/*
 * Keeps the chosen lesson sequence ids in a sorted set. attach seeds the set, each tap toggles one
 * id, and every change rebuilds the whole row list and hands it to the fragment. Cancel and start
 * go to the host's ScreenTransition. attach must run before any other call, as the fragment fields
 * are lateinit.
 */
package jp.prideno.android.presenter.fragment.organization.confirmcompletelesson.viewmodel

import android.content.Context
import android.view.View
import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist.RefineSelectType
import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.selectLessons.LessonViewHolder
import jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.selectLessons.SelectLessonsFragment

/**
 * Lists the lessons 1..RefineSelectType.LESSON.limit, toggles them on tap and hands the selected
 * sequence ids (ascending) to the host.
 */
class SelectLessonsPresenter(private val context: Context) {

    private lateinit var fragment: SelectLessonsFragment
    private lateinit var screenTransition: SelectLessonsFragment.ScreenTransition
    /**
     * A sorted set drops duplicates and keeps ids in ascending order, so the list sent by
     * onClickStart is already sorted.
     */
    private val selected = sortedSetOf<Int>()

    fun attach(
        fragment: SelectLessonsFragment,
        screenTransition: SelectLessonsFragment.ScreenTransition,
        selectedLessonSequenceIds: ArrayList<Int>
    ) {
        this.fragment = fragment
        this.screenTransition = screenTransition
        // Clearing first makes a second attach replace the earlier selection instead of adding to
        // it.
        selected.clear()
        selected.addAll(selectedLessonSequenceIds)
    }

    fun onViewCreated() {
        fragment.showLessons(items())
    }

    fun onClickItem(item: LessonViewHolder.Item) {
        // remove returns false when the id was not there, and the id is then added. For example
        // {2, 5} becomes {2} after tapping 5, and {2, 3} after then tapping 3.
        if (!selected.remove(item.lessonSequenceId)) selected.add(item.lessonSequenceId)
        fragment.showLessons(items())
    }

    fun onClickCancel() {
        screenTransition.navigateBack(fragment)
    }

    fun onClickStart() {
        // Hands over a new ArrayList copy, so later taps do not change the list already given to
        // the host.
        screenTransition.navigateToConfirm(fragment, ArrayList(selected))
    }

    private fun items(): List<LessonViewHolder.Item> {
        // Rows run from 1 to the limit inclusive; a limit below 1 gives no rows.
        val limit = RefineSelectType.LESSON.limit
        // The title string takes the sequence id as its format argument. Every row shows its
        // bottom line except the last.
        return (1..limit).map { sequenceId ->
            LessonViewHolder.Item(
                id = sequenceId.toString(),
                lessonSequenceId = sequenceId,
                title = context.getString(RefineSelectType.LESSON.titleResId, sequenceId),
                selected = sequenceId in selected,
                bottomLineVisibility = if (sequenceId == limit) View.GONE else View.VISIBLE
            )
        }
    }
}
