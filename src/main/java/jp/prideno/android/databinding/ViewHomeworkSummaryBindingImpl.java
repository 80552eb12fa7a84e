/*
 * Concrete binding for one homework summary row that fills the name, period, deadline, total and
 * mastered lesson counts and three visibilities from a HomeworkViewHolder.Item. setItem stores the
 * item and marks bit 0x1, and invalidateAll marks 0x2. executeBindings clears the flags under the
 * lock. When either bit is pending, it reads every getter once and updates seven views together.
 */
package jp.prideno.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import jp.prideno.android.R;

public class ViewHomeworkSummaryBindingImpl extends HomeworkSummaryBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id map, mapBindings finds all eight views through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.Group contentGroup;

    public ViewHomeworkSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewHomeworkSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so nothing is observed. onFieldChange always returns false, and the row
        // changes only through setItem.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.containerLayout.setTag(null);
        this.deadlineTextView.setTag(null);
        this.iconImageView.setTag(null);
        this.masterLessonNumTextView.setTag(null);
        // The constraint Group is the only view this class keeps itself, and the other seven are
        // fields of the superclass.
        this.contentGroup = (androidx.constraintlayout.widget.Group) bindings[5];
        this.contentGroup.setTag(null);
        this.nameTextView.setTag(null);
        this.periodTextView.setTag(null);
        this.totalLessonsTextView.setTag(null);
        setRootTag(root);
        // Queues a first pass with bit 0x2 so the row is drawn even before setItem is called,
        // using the null-item defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(jp.prideno.android.presentation.fragment.homework.summaryList.adapter.HomeworkViewHolder.Item SummaryItem) {
        // The item is not observed, so changes inside it reach the views only when setItem is
        // called again or the binding is invalidated.
        this.mItem = SummaryItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        jp.prideno.android.presentation.fragment.homework.summaryList.adapter.HomeworkViewHolder.Item summaryModel = mItem;
        // Only the deadline text is initialized here, because every other local is assigned on
        // each branch below.
        java.lang.String summaryModelDeadlineText = null;
        int summaryModelIconVisibility;
        java.lang.String summaryModelPeriod;
        int summaryModelDeadlineVisibility;
        int summaryModelGroupVisibility;
        java.lang.String summaryModelName;
        java.lang.String totalLessonsText;
        java.lang.String masterLessonNumText;

        // Mask 0x3 is set after setItem (0x1) or invalidateAll (0x2). Both lead to a full read,
        // since there is only one variable.
        if ((dirtyFlags & 0x3L) != 0) {
            int summaryModelTotalLessonNum;
            int summaryModelMasterLessonNum;
            if (summaryModel != null) {
                summaryModelDeadlineText = summaryModel.getDeadlineText();
                summaryModelIconVisibility = summaryModel.getMasterVisibility();
                summaryModelTotalLessonNum = summaryModel.getTotalLessonNum();
                summaryModelPeriod = summaryModel.getPeriod();
                summaryModelName = summaryModel.getName();
                summaryModelDeadlineVisibility = summaryModel.getDeadlineVisibility();
                summaryModelMasterLessonNum = summaryModel.getMasterLessonNum();
                summaryModelGroupVisibility = summaryModel.getVisibility();
            }
            else {
                // A null item gives null texts and 0 for the ints. Since 0 equals View.VISIBLE,
                // the deadline, icon and group all show, and the counts appear as zero.
                summaryModelName = null;
                summaryModelPeriod = null;
                summaryModelIconVisibility = 0;
                summaryModelTotalLessonNum = 0;
                summaryModelGroupVisibility = 0;
                summaryModelDeadlineVisibility = 0;
                summaryModelMasterLessonNum = 0;
            }
            // read totalLessonsTextView.resources.getString(R.string.homework_summary_list__summary__total_lessons_num, summaryModel.totalLessonNum)
            totalLessonsText = this.totalLessonsTextView.getResources().getString(R.string.homework_summary_list__summary__total_lessons_num, java.lang.Integer.valueOf(summaryModelTotalLessonNum));
            // The mastered count is shown as a bare number, so 3 becomes the string "3".
            masterLessonNumText = java.lang.Integer.toString(summaryModelMasterLessonNum);
        }
        else {
            // These defaults are never written to views, because the update block below uses the
            // same 0x3 mask.
            summaryModelName = null;
            totalLessonsText = null;
            summaryModelPeriod = null;
            masterLessonNumText = null;
            summaryModelIconVisibility = 0;
            summaryModelGroupVisibility = 0;
            summaryModelDeadlineVisibility = 0;
        }

        // TextViewBindingAdapter.setText is used for the text views, and it skips setting text
        // equal to what the view already shows.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deadlineTextView, summaryModelDeadlineText);
            // The deadline text follows the item's deadline visibility; the icon follows the master one.
            this.deadlineTextView.setVisibility(summaryModelDeadlineVisibility);
            this.iconImageView.setVisibility(summaryModelIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.masterLessonNumTextView, masterLessonNumText);
            this.contentGroup.setVisibility(summaryModelGroupVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, summaryModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.periodTextView, summaryModelPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalLessonsTextView, totalLessonsText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the item can be set only through setItem.
        return false;
    }
}
