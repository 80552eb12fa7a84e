/*
 * Abstract binding for the homework summary list fragment. It exposes the root frame and a
 * recycler view and holds the view model that a subclass binds. The static inflate methods inflate
 * fragment_homework_summary_list through the data binding runtime; the three-argument form
 * supplies the default binding component and delegates to the four-argument one, which casts the
 * result.
 */
package jp.prideno.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.presentation.fragment.homework.summaryList.HomeworkSummaryListViewModel;

public abstract class FragmentHomeworkSummaryListBinding extends ViewDataBinding {

    public final FrameLayout container;
    public final RecyclerView recyclerView;
    protected HomeworkSummaryListViewModel mViewModel;

    protected FragmentHomeworkSummaryListBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.recyclerView = recyclerView;
    }
    /**
     * Returns mViewModel, which stays null until a subclass setter stores a value.
     */
    public HomeworkSummaryListViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(HomeworkSummaryListViewModel viewModel);

    public static FragmentHomeworkSummaryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHomeworkSummaryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only when the binding created for this layout extends this class, because
        // inflateInternal returns the base ViewDataBinding type.
        return (FragmentHomeworkSummaryListBinding)inflateInternal(inflater, R.layout.fragment_homework_summary_list, root, attachToRoot, component);
    }
}
