/*
 * Assigns the given CommentaryController to the fragment's package-visible presenter field and
 * does nothing else, so whatever value is passed is stored.
 */
package jp.prideno.android.presentation.fragment.dailylesson.commentary;

import jp.prideno.android.dailylesson.commentary.controller.CommentaryController;

/**
 * Injects the controller into CommentaryFragment
 */
public final class CommentaryPresenterInjector {
    public static void injectPresenter(CommentaryFragment fragment, CommentaryController presenter) {
        fragment.presenter = presenter;
    }
}
