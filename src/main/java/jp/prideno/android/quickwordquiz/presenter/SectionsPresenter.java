/*
 * Loads the section list through the loader and shows it. The presenter registers on the shared
 * EventBus before loading, so the loaded or error event reaches its main-thread handlers. On
 * success it shows the levels, formats total study time as minutes only or as hours and minutes,
 * and shows the study count, all as HTML-styled text. An error offers a retry only if nothing has
 * loaded yet.
 */
package jp.prideno.android.quickwordquiz.presenter;

import android.text.Html;

import de.greenrobot.event.EventBus;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.timing.Duration;
import jp.prideno.android.usecase.QuickWordQuizLoader;
import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.SectionsFragment;

public class SectionsPresenter {

    private QuickWordQuizLoader sectionsModel;
    private SectionsFragment sectionsFragment;
    /**
     * Set by the first successful load and never cleared, so a later failed reload only hides the
     * progress bar and keeps the shown list.
     */
    private boolean loaded = false;

    public SectionsPresenter(QuickWordQuizLoader sectionsModel) {
        this.sectionsModel = sectionsModel;
    }

    public void onResumeLoad() {
        final EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) eventBus.register(this);
        sectionsFragment.attachLevelClickListener();
        sectionsFragment.showProgressBar();
        sectionsModel.load();
    }

    public void registerBus() {
        final EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) eventBus.register(this);
    }

    public void unregisterBus() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void showSectionSummary(String sectionName, int totalCorrect, int totalElapsed, int numOfStudy) {
        // The level listener is detached first, so a further tap cannot request another subsection
        // while this one opens.
        sectionsFragment.detachLevelClickListener();
        sectionsFragment.requestSubsection(sectionName, totalCorrect, totalElapsed, numOfStudy);
    }

    public void reloadSections() {
        // Does not register on the bus; it relies on an earlier onResumeLoad or registerBus for
        // the result to arrive.
        sectionsFragment.showProgressBar();
        sectionsModel.load();
    }

    public void setSectionsFragment(SectionsFragment sectionsFragment) {
        this.sectionsFragment = sectionsFragment;
    }

    public void onEventMainThread(QuickWordQuizLoader.QuickWordQuizLoaded event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        loaded = true;
        sectionsFragment.hideProgressBar();
        sectionsFragment.showLevels(event.info.getLevels());
        // A value whose getHours() is zero or less uses the minutes-only string; any other value
        // uses the hours-and-minutes string.
        final Duration duration = Duration.fromSeconds(event.info.getTotalElapsedTime());
        if (duration.getHours() <= 0) {
            sectionsFragment.setStudiedTime(
                Html.fromHtml(sectionsFragment.getContext().getString(
                    R.string.listeningplus_quick_word_quiz_sections__studied_time_minutes, duration.getMinutes()
                ))
            );
        } else {
            sectionsFragment.setStudiedTime(
                Html.fromHtml(sectionsFragment.getContext().getString(
                    R.string.listeningplus_quick_word_quiz_sections__studied_time_hours_and_minutes, duration.getHours(), duration.getMinutes()
                ))
            );
        }
        sectionsFragment.setNumOfStudiedTrainings(
            Html.fromHtml(sectionsFragment.getContext().getString(
                R.string.listeningplus_quick_word_quiz_sections__num_of_studied_trainings, event.info.getNumOfStudy()
            ))
        );
    }

    public void onEventMainThread(QuickWordQuizLoader.QuickWordQuizError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        sectionsFragment.hideProgressBar();
        // An error after a successful load shows no retry dialog, because the list is already on
        // screen.
        if (loaded) return;
        sectionsFragment.showRetryDialog();
    }
}
