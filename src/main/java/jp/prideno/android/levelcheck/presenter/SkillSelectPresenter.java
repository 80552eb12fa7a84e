/*
 * Sets up the want-skill list on a SelectWantSkillFragment and records the screen with two tracker
 * calls once the view is ready. When a skill is chosen, it is saved through ProgressCallback and
 * then marked in the list.
 */
package jp.prideno.android.levelcheck.presenter;

import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.ProgressCallback;
import jp.prideno.android.presentation.fragment.levelcheck.SelectWantSkillFragment;

/**
 * This presenter wires the skill list to saving the want skill and tracking.
 */
public class SkillSelectPresenter {

    private ProgressCallback skillController;

    private SelectWantSkillFragment skillFragment;

    private Tracker tracker;

    public SkillSelectPresenter(ProgressCallback skillResultCallback, Tracker tracker) {
        this.skillController = skillResultCallback;
        this.tracker = tracker;
    }

    public void onViewReady() {
        skillFragment.setupSkillList();
        tracker.trackFragment(skillFragment);
        tracker.trackReproFragment(skillFragment);
    }

    public void onSkillSelected(int skill) {
        // The skill is saved before the list shows it as selected, and the int is passed through
        // unchanged.
        skillController.saveWantSkill(skill);
        skillFragment.markSkillSelected(skill);
    }

    public void setFragment(SelectWantSkillFragment fragment) {
        this.skillFragment = fragment;
    }
}
