/*
 * Abstract data-binding holder for a score summary made of six TextViews. Each view is exposed as
 * a final field for callers to fill in directly, and the class declares no binding variables or
 * setters.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ScoreSummaryBinding extends ViewDataBinding {

    public final TextView labelText;
    public final TextView valueText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView detailText;
    public final TextView footerText;

    /**
     * The six views are assigned in argument order, and the first three arguments go to
     * ViewDataBinding.
     */
    protected ScoreSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView labelText, TextView valueText, TextView subtitleText, TextView titleText, TextView detailText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

}
