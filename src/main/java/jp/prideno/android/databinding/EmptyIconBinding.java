/*
 * Abstract binding for an empty-state layout that exposes one Integer visibility variable; the
 * constructor accepts three spaces, an image and a text but stores none of them.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyIconBinding extends ViewDataBinding {
    protected Integer visibility;

    protected EmptyIconBinding(Object obj, View view, int i, Space space, ImageView imageView, Space space2, TextView textView, Space space3) {
        super(obj, view, i);
    }

    public abstract void setVisibility(Integer num);
}
