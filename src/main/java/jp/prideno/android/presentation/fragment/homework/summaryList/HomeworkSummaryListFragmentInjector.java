/*
 * Writes the given ViewModelProvider.Factory directly into a HomeworkSummaryListFragment's
 * viewModelFactory field, replacing any earlier value.
 */
package jp.prideno.android.presentation.fragment.homework.summaryList;

import androidx.lifecycle.ViewModelProvider;

public final class HomeworkSummaryListFragmentInjector {
    public static void injectViewModelFactory(HomeworkSummaryListFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
