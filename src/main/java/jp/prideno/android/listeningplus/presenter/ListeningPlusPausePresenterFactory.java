/*
 * Supplies ListeningPlusPausePresenter instances as a javax.inject.Provider. Each get fetches a
 * TeacherContract from the held provider and builds a new presenter, while create lets callers
 * pass the controller directly.
 */
package jp.prideno.android.listeningplus.presenter;

import jp.prideno.android.usecase.TeacherContract;

public final class ListeningPlusPausePresenterFactory implements javax.inject.Provider<ListeningPlusPausePresenter> {
    private final javax.inject.Provider<TeacherContract> controllerProvider;

    public ListeningPlusPausePresenterFactory(javax.inject.Provider<TeacherContract> controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    @Override
    public ListeningPlusPausePresenter get() {
        return create(controllerProvider.get());
    }

    public static ListeningPlusPausePresenter create(TeacherContract controller) {
        return new ListeningPlusPausePresenter(controller);
    }
}
