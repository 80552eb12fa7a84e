/*
 * Makes smooth scrolls on a vertical list always end with the target item at the top edge.
 * smoothScrollToPosition builds a private LinearSmoothScroller whose vertical snap preference is
 * fixed to SNAP_TO_START, then hands it to startSmoothScroll.
 */
package jp.prideno.android.presentation.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 *  LayoutManager#smoothScrollToPosition() で、対象のポジションが常に先頭にスナップするように
 *  スムーススクロールする。
 */
class LayoutManagerSmoothScrollAlwaysSnapToStart(
    context: Context,
) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int,
    ) {
        // A new scroller is created on every call, with the requested position set as its target
        // before the scroll starts.
        SnapToStartScroller(recyclerView, recyclerView.context).apply {
            targetPosition = position
        }.also(::startSmoothScroll)
    }

    private class SnapToStartScroller(
        view: RecyclerView,
        context: Context,
    ) : LinearSmoothScroller(context) {
        /**
         * By default LinearSmoothScroller snaps to the end when scrolling down and to the start
         * when scrolling up. Forcing start means the item lands at the top in both directions.
         * Only vertical scrolling is affected.
         */
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }
}
