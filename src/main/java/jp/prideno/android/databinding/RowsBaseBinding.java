/*
 * Abstract binding base for a four-row layout. Each row has a RelativeLayout container and a label
 * TextView, and both are kept as public final fields. No bindable variables or setters are
 * declared, so any content comes from subclasses or callers working on these fields.
 */
package jp.prideno.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RowsBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView firstLabel;
    @NonNull
    public final android.widget.RelativeLayout firstRow;
    @NonNull
    public final android.widget.TextView secondLabel;
    @NonNull
    public final android.widget.RelativeLayout secondRow;
    @NonNull
    public final android.widget.TextView thirdLabel;
    @NonNull
    public final android.widget.RelativeLayout thirdRow;
    @NonNull
    public final android.widget.TextView fourthLabel;
    @NonNull
    public final android.widget.RelativeLayout fourthRow;

    /**
     * The argument order differs from the field order: for the fourth row the container comes
     * before its value view, while for the first and third rows the value view comes first.
     * Callers must pass the eleven views exactly in this order.
     */
    protected RowsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView firstLabel
        , android.widget.TextView firstValue
        , android.widget.RelativeLayout firstRow
        , android.widget.TextView secondLabel
        , android.widget.RelativeLayout secondRow
        , android.widget.TextView thirdLabel
        , android.widget.TextView thirdValue
        , android.widget.RelativeLayout thirdRow
        , android.widget.TextView fourthLabel
        , android.widget.RelativeLayout fourthRow
        , android.widget.TextView fourthValue
    ) {
        // ViewDataBinding is set up first, and only then are the eight row fields assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLabel = firstLabel;
        this.firstRow = firstRow;
        this.secondLabel = secondLabel;
        this.secondRow = secondRow;
        this.thirdLabel = thirdLabel;
        this.thirdRow = thirdRow;
        this.fourthLabel = fourthLabel;
        this.fourthRow = fourthRow;
    }
}
