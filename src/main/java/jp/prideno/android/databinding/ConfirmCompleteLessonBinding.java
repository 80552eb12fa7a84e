/*
 * Abstract binding for the lesson completion confirmation layout. It exposes a button, a root
 * container and two included sub-bindings as public final fields, which a concrete subclass fills
 * from its mapped view array.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ConfirmCompleteLessonBinding extends ViewDataBinding {

    public final Button refineDisplayButton;
    public final RowsBaseBinding conditionsView;
    public final RelativeLayout container;
    public final ScoreSummaryBinding resultView;

    /**
     * _localFieldCount is passed through so the base class can size its slots for observed fields;
     * this class stores view references only.
     */
    protected ConfirmCompleteLessonBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout container, RowsBaseBinding conditionsView, Button refineDisplayButton, ScoreSummaryBinding resultView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.conditionsView = conditionsView;
        this.refineDisplayButton = refineDisplayButton;
        this.resultView = resultView;
    }
}
