package jp.prideno.android.listeningplus.presenter;

import jp.prideno.android.usecase.TeacherContract;

/**
 * This is the only way to construct the presenter from outside its package.
 */
public final class ListeningPlusPausePresenterFactory implements javax.inject.Provider {
    public static ListeningPlusPausePresenter create(TeacherContract controller) {
        return new ListeningPlusPausePresenter(controller);
    }
}
