package jp.prideno.android.presentation.fragment.homework.summaryList;

import androidx.lifecycle.d0;

public final class HomeworkSummaryListFragmentInjector {
    /**
     * Sets the field directly, so the field must not be private.
     */
    public static void injectViewModelFactory(HomeworkSummaryListFragment fragment, d0.b viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
