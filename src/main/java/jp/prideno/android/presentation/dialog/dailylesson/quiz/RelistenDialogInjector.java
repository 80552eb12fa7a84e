/*
 * Sets RelistenDialog's presenter directly; done before attach, onAttach then skips component
 * injection and setDialog.
 */
package jp.prideno.android.presentation.dialog.dailylesson.quiz;

import jp.prideno.android.dailylesson.quiz.presenter.RelistenPresenter;

public final class RelistenDialogInjector {

    public static void injectPresenter(RelistenDialog dialog, RelistenPresenter presenter) {
        dialog.presenter = presenter;
    }
}
