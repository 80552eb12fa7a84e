package jp.prideno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.homework.summaryList.HomeworkSummaryRows.HomeworkViewHolder.HomeworkItem;

/**
 * Binding for view_homework_summary: one HomeworkItem model plus views for title, icon, deadline,
 * period, lesson count and status.
 */
public abstract class HomeworkSummaryBinding extends ViewDataBinding {
    protected HomeworkItem summaryModel;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final ImageView iconView;
    public final TextView deadlineText;
    public final TextView periodText;
    public final TextView lessonCountText;
    public final TextView statusText;

    protected HomeworkSummaryBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, TextView textView, ImageView imageView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(obj, view, i);
        this.rootLayout = constraintLayout;
        this.titleText = textView;
        this.iconView = imageView;
        this.deadlineText = textView2;
        this.periodText = textView3;
        this.lessonCountText = textView4;
        this.statusText = textView5;
    }

    /**
     * Inflates with the default binding component. z works as LayoutInflater's attachToRoot flag
     * for viewGroup.
     */
    public static HomeworkSummaryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeworkSummaryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (HomeworkSummaryBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_homework_summary, viewGroup, z, obj);
    }

    /**
     * Returns summaryModel as last stored, or null until a subclass stores one.
     */
    public HomeworkItem getSummaryModel() {
        return this.summaryModel;
    }

    public abstract void setSummaryModel(HomeworkItem homeworkItem);
}
