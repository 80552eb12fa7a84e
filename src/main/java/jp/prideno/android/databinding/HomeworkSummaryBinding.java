/*
 * Abstract data binding for one homework summary row. The inflate helpers build it from
 * view_homework_summary. A subclass implements setItem, and callers read the value back with
 * getItem, which only returns the protected field.
 */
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
import jp.prideno.android.presentation.fragment.homework.summaryList.adapter.HomeworkViewHolder;

/**
 * Binding for view_homework_summary: one HomeworkViewHolder.Item plus views for name, master icon,
 * deadline, period and lesson counts.
 */
public abstract class HomeworkSummaryBinding extends ViewDataBinding {
    /**
     * Written by subclasses; getItem reads it directly without taking the object lock.
     */
    protected HomeworkViewHolder.Item mItem;
    public final ConstraintLayout containerLayout;
    public final TextView deadlineTextView;
    public final ImageView iconImageView;
    public final TextView masterLessonNumTextView;
    public final TextView nameTextView;
    public final TextView periodTextView;
    public final TextView totalLessonsTextView;

    /**
     * Arguments arrive in layout order and are stored one-to-one with no null checks.
     */
    protected HomeworkSummaryBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, TextView textView, ImageView imageView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super(obj, view, i);
        this.containerLayout = constraintLayout;
        this.deadlineTextView = textView;
        this.iconImageView = imageView;
        this.masterLessonNumTextView = textView2;
        this.nameTextView = textView3;
        this.periodTextView = textView4;
        this.totalLessonsTextView = textView5;
    }

    /**
     * Passes DataBindingUtil's default component; z chooses whether the inflated root is attached
     * to viewGroup.
     */
    public static HomeworkSummaryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeworkSummaryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast succeeds only when the library's mapper yields a subclass of this binding for
        // view_homework_summary.
        return (HomeworkSummaryBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_homework_summary, viewGroup, z, obj);
    }

    /**
     * Returns the item as last stored, or null until a subclass stores one.
     */
    public HomeworkViewHolder.Item getItem() {
        return this.mItem;
    }

    /**
     * getItem returns only what an implementation writes to mItem.
     */
    public abstract void setItem(HomeworkViewHolder.Item item);
}
