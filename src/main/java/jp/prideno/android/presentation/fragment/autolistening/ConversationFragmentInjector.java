/*
 * Writes the given presenter into the fragment's presenter field, so injection code outside the
 * fragment can supply it.
 */
package jp.prideno.android.presentation.fragment.autolistening;

import jp.prideno.android.autolistening.presenter.ConversationPresenter;

public final class ConversationFragmentInjector {
    public static void setPresenter(ConversationFragment fragment, ConversationPresenter presenter) {
        fragment.presenter = presenter;
    }
}
