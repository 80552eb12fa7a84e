/*
 * Pins a child view to the bottom of a CoordinatorLayout and pads a sibling RecyclerView by the
 * child's height so its last items can scroll clear of it. The RecyclerView's original bottom
 * padding is captured on the first change after layout and reused as the base each time.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

public class FixedBottomViewBehavior extends CoordinatorLayout.Behavior<View>
{
    /**
     * -1 marks the original padding as not yet captured.
     */
    private int bottomPadding = -1;

    public FixedBottomViewBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FixedBottomViewBehavior()
    {
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency)
    {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency)
    {
        // Before the parent's first layout, sizes are not known, so nothing is changed.
        if(!ViewCompat.isLaidOut(parent)) {
            return false;
        }

        if(this.bottomPadding < 0) {
            this.bottomPadding = dependency.getPaddingBottom();
        }

        // Aligns the child's bottom edge with the parent's bottom.
        child.setY(parent.getBottom() - child.getHeight());

        // 依存View（RecyclerView）のpaddingを更新
        if(child.getVisibility() == View.GONE) {
            // A gone child takes no space, so the original padding is restored.
            dependency.setPadding(dependency.getPaddingLeft(), dependency.getPaddingTop(),
                                  dependency.getPaddingRight(), this.bottomPadding);
        }
        else {
            dependency.setPadding(dependency.getPaddingLeft(), dependency.getPaddingTop(),
                                  dependency.getPaddingRight(), this.bottomPadding + child.getHeight());
        }

        return true;
    }
}
