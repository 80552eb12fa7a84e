package jp.prideno.android.dailylesson.quiz.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.SubOpeningForWordQuizFragment;
import jp.prideno.android.usecase.ProgressCountUseCase;

/**
 * Loads the word-quiz progress count for the opening screen. Both event handlers call fragment, so
 * setFragment must run before start.
 */
public class SubOpeningForWordQuizPresenter {

    private ProgressCountUseCase opener;
    private SubOpeningForWordQuizFragment fragment;

    public SubOpeningForWordQuizPresenter(ProgressCountUseCase opener) {
        this.opener = opener;
    }

    public void start() {
        h.a.a.c bus = SharedInstanceHolder.getInstance();
        if (!bus.f(this)) {
            bus.o(this);
        }
        opener.loadProgressCount();
    }

    public void stop() {
        h.a.a.c bus = SharedInstanceHolder.getInstance();
        if (bus.f(this)) {
            bus.s(this);
        }
    }

    public void register() {
        h.a.a.c bus = SharedInstanceHolder.getInstance();
        if (!bus.f(this)) {
            bus.o(this);
        }
    }

    public void setFragment(SubOpeningForWordQuizFragment fragment) {
        this.fragment = fragment;
    }

    public void onEventMainThread(ProgressCountUseCase.ProgressCountSuccess ev) {
        SharedInstanceHolder.getInstance().q(ev);
        fragment.setNumOfWordQuizzes(ev.count);
    }

    public void onEventMainThread(ProgressCountUseCase.ProgressCountFailure ev) {
        SharedInstanceHolder.getInstance().q(ev);
        // If the count fails to load, the user is sent back instead of being shown a count.
        fragment.confirmBack();
    }
}
