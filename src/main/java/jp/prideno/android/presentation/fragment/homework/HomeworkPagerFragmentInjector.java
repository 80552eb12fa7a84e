package jp.prideno.android.presentation.fragment.homework;

import androidx.lifecycle.d0;

public final class HomeworkPagerFragmentInjector {
    /**
     * Sets the field directly, so the field must not be private.
     */
    public static void injectViewModelFactory(HomeworkPagerFragment fragment, d0.b viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
