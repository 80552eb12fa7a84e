/*
 * Writes the given ViewModelProvider.Factory directly into a HomeworkPagerFragment's
 * viewModelFactory field, replacing any earlier value.
 */
package jp.prideno.android.presentation.fragment.homework;

import androidx.lifecycle.ViewModelProvider;

public final class HomeworkPagerFragmentInjector {
    public static void injectViewModelFactory(HomeworkPagerFragment fragment, ViewModelProvider.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
