/*
 * Declares the binding contract for the homework pager screen. Callers inflate
 * fragment_homework_pager through the static inflate methods, which return the concrete binding.
 * They then hand it a HomeworkPagerViewModel through setViewModel. The view model is kept in
 * mViewModel here, but only the subclass decides when a change to it reaches the views.
 */
package jp.prideno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.homework.HomeworkPagerViewModel;
import jp.prideno.android.presentation.fragment.homework.detail.HomeworkPageIndicatorTabLayout;

public abstract class HomeworkPagerBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setViewModel and returned by getViewModel; stays null until a view
     * model is set.
     */
    protected HomeworkPagerViewModel mViewModel;
    public final ConstraintLayout pagerContainer;
    public final ViewPager2 homeworkDetailViewPager;
    public final HomeworkPageIndicatorTabLayout pageIndicatorTabLayout;

    protected HomeworkPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout pagerContainer
        , TextView homeworkDetailNote
        , ViewPager2 homeworkDetailViewPager
        , HomeworkPageIndicatorTabLayout pageIndicatorTabLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pagerContainer = pagerContainer;
        this.homeworkDetailViewPager = homeworkDetailViewPager;
        this.pageIndicatorTabLayout = pageIndicatorTabLayout;
    }

    public static HomeworkPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil; attachToRoot keeps its usual
        // LayoutInflater meaning.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeworkPagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (HomeworkPagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_homework_pager, root, attachToRoot, component);
    }

    public HomeworkPagerViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(HomeworkPagerViewModel ViewModel);
}
