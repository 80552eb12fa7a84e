/*
 * Presents the Listening Plus home screen: a menu tab and a user-ability tab filled by
 * MenuListUseCase and UserAbilityLoader through events on the shared EventBus, plus click handlers
 * that open screens on ListeningPlusFragment. onStartScreen registers and starts both loads with
 * their progress shown. Each result event removes its sticky copy and updates the fragment.
 * resumeListening starts recording through RecordingControl. setFragment must be called before any
 * other method.
 */
package jp.prideno.android.listeningplus.presenter;

import java.util.HashMap;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.domain.entity.LiaisonTrainingMenu;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.MenuListUseCase;
import jp.prideno.android.usecase.RecordingControl;
import jp.prideno.android.usecase.UserAbilityLoader;
import jp.prideno.android.presentation.fragment.listeningplus.ListeningPlusFragment;

public class ListeningPlusPresenter {

    private MenuListUseCase controller;

    private UserAbilityLoader sessionController;

    private RecordingControl trainingRepository;

    private ListeningPlusFragment fragment;

    private Tracker tracker;

    public ListeningPlusPresenter(MenuListUseCase menuListController, UserAbilityLoader sessionController, RecordingControl trainingRepository, Tracker tracker) {
        this.controller = menuListController;
        this.sessionController = sessionController;
        this.trainingRepository = trainingRepository;
        this.tracker = tracker;
    }

    public void onHelpClick() {
        fragment.openListeningPlusIntro();
    }

    public void onLiaisonTrainingClick(LiaisonTrainingMenu trainingMenu) {
        fragment.openLiaisonTraining(trainingMenu);
    }

    public void onDailyLessonClick() {
        fragment.openLessonList();
    }

    public void onPremiumAttentionClick() {
        fragment.openPremiumIntroduction();
    }

    public void onQuickWordQuizClick() {
        fragment.openQuickWordQuiz();
    }

    /**
     * Starts the same loads and progress as onStartScreen but does not register, so results arrive
     * only if the presenter is still registered.
     */
    public void reload() {
        controller.loadMenus();
        sessionController.load();

        fragment.showMenusProgress();
        fragment.showUserAbilitiesProgress();
    }

    public void onStartScreen() {
        // Registering before the loads start lets the result events reach this presenter.
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }

        controller.loadMenus();
        sessionController.load();

        fragment.showMenusProgress();
        fragment.showUserAbilitiesProgress();
    }

    public void unregisterBus() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void resumeListening() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }

        // Recording starts, and the intro opens, only when not already recording, so a
        // repeated call changes nothing.
        if (!trainingRepository.isRecording()) {
            trainingRepository.startRecording();
            fragment.openListeningPlusIntro();
        }
    }

    public void trackMenusTab() {
        // The event is sent under a fixed screen label with an empty parameter map.
        HashMap<String, Object> params = new HashMap<>();
        tracker.trackReproEvent("\u3010\u753b\u9762\u3011\u30ea\u30b9\u30cb\u30f3\u30b0Plus\u30c8\u30ec\u30fc\u30cb\u30f3\u30b0\u4e00\u89a7", params);
    }

    public void trackUserAbilitiesTab() {
        // Reports the abilities tab as a screen view under a fixed label.
        tracker.trackReproScreen("\u3010\u753b\u9762\u3011\u30ea\u30b9\u30cb\u30f3\u30b0Plus\u30ea\u30b9\u30cb\u30f3\u30b0\u529b");

    }

    public void setFragment(ListeningPlusFragment fragment) {
        this.fragment = fragment;
    }

    public void onEventMainThread(MenuListUseCase.FlagResult flagResult) {
        SharedInstanceHolder.getInstance().removeStickyEvent(flagResult);

        // The empty-menu view is shown when the flag is false and hidden when it is true.
        fragment.showEmptyMenu(!flagResult.flag);
        fragment.hideMenusProgress();
    }

    public void onEventMainThread(MenuListUseCase.MenuBundle menuBundle) {
        SharedInstanceHolder.getInstance().removeStickyEvent(menuBundle);
        // The quick-word menu and the training menus go to the fragment together, then the menu
        // progress is hidden.
        fragment.showMenus(menuBundle.quickWordMenu, menuBundle.trainingMenus);
        fragment.hideMenusProgress();
    }

    public void onEventMainThread(MenuListUseCase.MenuLoadError menuLoadError) {
        // The error is only removed from sticky storage, and the fragment is not updated.
        SharedInstanceHolder.getInstance().removeStickyEvent(menuLoadError);
    }

    public void onEventMainThread(UserAbilityLoader.AbilityData ability) {
        SharedInstanceHolder.getInstance().removeStickyEvent(ability);
        // Level, abilities and total are shown together before the ability progress is hidden.
        fragment.showUserAbilities(
                ability.level, ability.abilities, ability.total);

        fragment.hideUserAbilitiesProgress();
    }

    public void onEventMainThread(UserAbilityLoader.AbilityLoadFailure loadFailure) {
        SharedInstanceHolder.getInstance().removeStickyEvent(loadFailure);
        // A failure to load abilities opens the premium dialog instead of showing abilities.
        fragment.showPremiumDialog();
    }

}
