/*
 * Gives a ConversationCheckFragment its presenter by writing the fragment's package-visible field
 * directly; it must run before the fragment uses it.
 */
package jp.prideno.android.presentation.fragment.dailylesson.commentary;

import jp.prideno.android.dailylesson.commentary.controller.ConversationCheckPresenter;

public final class ConversationCheckFragmentInjector {
    public static void inject(ConversationCheckFragment fragment, ConversationCheckPresenter presenter) {
        fragment.presenter = presenter;
    }
}
