/*
 * Loads the number of quizzes for the quiz opening screen through the shared event bus. start
 * registers this presenter and asks QuizCountUseCase to load, and the success or failure event is
 * then handed to the fragment.
 */
package jp.prideno.android.dailylesson.quiz.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.SubOpeningForQuizFragment;
import jp.prideno.android.usecase.QuizCountUseCase;

public class SubOpeningForQuizPresenter {

    private QuizCountUseCase opener;
    private SubOpeningForQuizFragment fragment;

    public SubOpeningForQuizPresenter(QuizCountUseCase opener) {
        this.opener = opener;
    }

    /**
     * Registering before the load request lets the result event find this subscriber, and the
     * isRegistered check keeps repeated start calls from registering twice.
     */
    public void start() {
        de.greenrobot.event.EventBus bus = SharedInstanceHolder.getInstance();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
        opener.loadQuizCount();
    }

    public void stop() {
        de.greenrobot.event.EventBus bus = SharedInstanceHolder.getInstance();
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }

    public void register() {
        de.greenrobot.event.EventBus bus = SharedInstanceHolder.getInstance();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    public void setFragment(SubOpeningForQuizFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Sticky events are removed once handled so they are not seen again after a later
     * registration; setFragment must have run before this arrives.
     */
    public void onEventMainThread(QuizCountUseCase.QuizCountSuccess ev) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ev);
        fragment.setNumOfQuizzes(ev.quizCount);
    }

    public void onEventMainThread(QuizCountUseCase.QuizCountFailure ev) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ev);
        fragment.confirmBack();
    }
}
