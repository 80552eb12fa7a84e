/*
 * Abstract binding for the homework summary section header layout, holding its container and title
 * views and one bound variable of type SectionHeader. Inflation goes through inflateInternal with
 * R.layout.view_homework_summary_section_header. Writing the variable is left to the abstract
 * setter, while the getter here simply returns whatever was last stored.
 */
package jp.prideno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import jp.prideno.android.R;

public abstract class HomeworkSummarySectionHeaderBinding extends ViewDataBinding {

    // views
    public final android.widget.FrameLayout sectionContainer;
    public final android.widget.TextView titleText;
    // variables
    protected jp.prideno.android.presentation.fragment.homework.summaryList.adapter.SectionHeaderViewHolder.SectionHeader mSectionItem;

    protected HomeworkSummarySectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout sectionContainer
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sectionContainer = sectionContainer;
        this.titleText = titleText;
    }

    public static HomeworkSummarySectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HomeworkSummarySectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
       boolean attachToRoot, Object component) {
        return (HomeworkSummarySectionHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_homework_summary_section_header, root, attachToRoot, component);
    }

    public jp.prideno.android.presentation.fragment.homework.summaryList.adapter.SectionHeaderViewHolder.SectionHeader getSectionItem() {
        return mSectionItem;
    }

    /**
     * Abstract, so each concrete subclass decides how a new header is stored and shown, while
     * getSectionItem only reads the mSectionItem field.
     */
    public abstract void setSectionItem(jp.prideno.android.presentation.fragment.homework.summaryList.adapter.SectionHeaderViewHolder.SectionHeader SectionItem);
}
