/*
 * A LinearLayoutManager whose smooth scrolls stop with the target item centered in the
 * RecyclerView instead of just brought into view. Each smoothScrollToPosition call builds a new
 * CenterSmoothScroller, and that scroller replaces the default edge-aligning distance rule with a
 * center-to-center one.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * This four-argument signature is the one RecyclerView uses when it creates a layout manager
     * named in a layout's XML attributes.
     */
    public CenterScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        // Scrolls so that the center of the view lines up with the center of the box.
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: box 0..1000 has center 500, and view 800..1000 has center 900, so the
            // result is 500 - 900 = -400, moving the view 400 pixels toward the start. Integer
            // division rounds halves down, and snapPreference is ignored.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
