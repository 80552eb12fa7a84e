/*
 * Gives a ConversationFragment its presenter by writing the fragment's package-visible field
 * directly; it must run before the fragment uses it.
 */
package jp.prideno.android.presentation.fragment.dailylesson.commentary;

import jp.prideno.android.dailylesson.commentary.controller.ConversationPresenter;

public final class ConversationFragmentInjector {
    public static void inject(ConversationFragment fragment, ConversationPresenter presenter) {
        fragment.presenter = presenter;
    }
}
