/*
 * Draws one square dot per page in a centred horizontal row, and marks the current page by setting
 * its dot selected, so the dot drawable must have a selected state.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import jp.prideno.android.R;

/** A row of page indicator dots, one child per page; the current page's dot is selected. */
public class PageControlView extends LinearLayout {

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Drops the old dots before adding new ones. Each dot gets half its size as margin on either
     * side, so an 8 px dot leaves 4 px per side and an 8 px gap between dots.
     */
    public void setNumOfPages(int numOfPages) {
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.page_control__dot_size);
        for (int i = 0; i < numOfPages; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.page_control__dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }

    /**
     * Works on the dots that already exist, so it must follow setNumOfPages. A page outside the
     * range leaves every dot unselected.
     */
    public void setCurrentPage(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == page);
        }
    }
}
