/*
 * Abstract binding for a phrase option row: a root layout, an icon and three text views held as
 * public fields, plus a PhraseItem in mItem that subclasses set through setItem. The constructor
 * takes the views in a fixed order that the concrete subclass must match when it casts its mapped
 * slots.
 */
package jp.prideno.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase.PhraseItem;

public abstract class DailyLessonQuickResponseOptionBinding extends ViewDataBinding {

    public final TextView hintsView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final RelativeLayout rootLayout;
    public final ImageView iconView;
    protected PhraseItem mItem;

    protected DailyLessonQuickResponseOptionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView hintsView, TextView titleView, ImageView iconView, RelativeLayout rootLayout, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintsView = hintsView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.subtitleView = subtitleView;
    }
    public abstract void setItem(PhraseItem item);
}
