/*
 * Loads the progress count for the word quiz opening screen through the shared event bus. start
 * registers this presenter and asks ProgressCountUseCase to load. On success the fragment is given
 * the count; on failure it is asked to confirm going back.
 */
package jp.prideno.android.dailylesson.quiz.presenter;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.presentation.fragment.dailylesson.quiz.SubOpeningForWordQuizFragment;
import jp.prideno.android.usecase.ProgressCountUseCase;

public class SubOpeningForWordQuizPresenter {

    private ProgressCountUseCase opener;
    private SubOpeningForWordQuizFragment fragment;

    public SubOpeningForWordQuizPresenter(ProgressCountUseCase opener) {
        this.opener = opener;
    }

    public void start() {
        de.greenrobot.event.EventBus bus = SharedInstanceHolder.getInstance();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
        opener.loadProgressCount();
    }

    /**
     * Unregistering keeps count events posted after the screen stops from reaching this presenter;
     * the guard makes a second stop harmless.
     */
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

    public void setFragment(SubOpeningForWordQuizFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The sticky event is removed before use so a later registration does not deliver the same
     * count again; the fragment must already be set.
     */
    public void onEventMainThread(ProgressCountUseCase.ProgressCountSuccess ev) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ev);
        fragment.setNumOfWordQuizzes(ev.count);
    }

    public void onEventMainThread(ProgressCountUseCase.ProgressCountFailure ev) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ev);
        fragment.confirmBack();
    }
}
