/*
 * Loads section info and the teacher for the sections screen and receives the results through the
 * shared EventBus. selectSection and reloadSection both request the info and the teacher;
 * reloadSection also registers with the bus and sets the section listener. A successful load fills
 * levels, studied time and the number of trainings. A load error shows the confirm dialog only
 * while no data has been shown. startScreen registers and tracks the screen, and onStop
 * unregisters.
 */
package jp.prideno.android.liaisontraining;

import android.text.Html;

import de.greenrobot.event.EventBus;
import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.timing.Duration;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.LiaisonTrainingInfoLoader;
import jp.prideno.android.usecase.TeacherContract;
import jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.SectionsFragment;

public class SectionsPresenter {
    private LiaisonTrainingInfoLoader sectionsRepository;
    private TeacherContract iconRepository;
    private Tracker analytics;
    private SectionsFragment fragment;
    /**
     * Set by the first successful load, so later load errors only hide the progress and keep the
     * data on screen.
     */
    private boolean hasStudyData = false;
    /**
     * Cleared once a teacher with an icon URL has been shown, so later teacher events change
     * nothing.
     */
    private boolean iconPending = true;

    public SectionsPresenter(LiaisonTrainingInfoLoader sectionsRepository, TeacherContract iconRepository, Tracker analytics) {
        this.sectionsRepository = sectionsRepository;
        this.iconRepository = iconRepository;
        this.analytics = analytics;
    }

    public void openMovie(String movieId) {
        // The section listener is cleared before navigating away; reloadSection sets it again.
        fragment.clearSectionListener();
        fragment.openMovie(movieId);
    }

    public void selectSection(int sectionOrdinal) {
        fragment.showProgress();
        sectionsRepository.loadInfo(sectionOrdinal);
        // The info and the teacher are loaded separately and come back as separate events, in no
        // fixed order.
        iconRepository.loadTeacher();
    }

    public void showScore(String sectionName, int lessonNo, int sectionId, int soundId) {
        fragment.clearSectionListener();
        fragment.openSubsections(sectionName, lessonNo, sectionId, soundId);
    }

    public void startScreen() {
        EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) {
            // The registration check keeps a repeated startScreen from registering twice.
            eventBus.register(this);
        }

        analytics.trackReproFragment(fragment);
    }

    public void onStop() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void reloadSection(int sectionId) {
        EventBus eventBus = SharedInstanceHolder.getInstance();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        fragment.showProgress();
        fragment.setSectionListener();
        sectionsRepository.loadInfo(sectionId);
        iconRepository.loadTeacher();
    }

    public void setFragment(SectionsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * データロードのイベントをハンドリングします。
     */
    public void onEventMainThread(LiaisonTrainingInfoLoader.LoadSuccess success) {
        SharedInstanceHolder.getInstance().removeStickyEvent(success);
        hasStudyData = true;
        fragment.hideProgress();
        fragment.setLevels(success.info.getLevels());

        Duration duration = Duration.fromSeconds(success.info.getTotalElapsedTime());
        // A total under one hour uses the minutes-only template; otherwise the hours and the
        // minutes both go into the other template.
        if (duration.getHours() <= 0) {
            // The string resources are run through Html.fromHtml so their markup shows as styled
            // text.
            fragment.setStudiedTimeText(Html.fromHtml(
                fragment.getContext().getString(R.string.listeningplus_liaisontraining_sections__studied_time_minutes,
                    duration.getMinutes())));

        } else {
            fragment.setStudiedTimeText(Html.fromHtml(
                fragment.getContext().getString(R.string.listeningplus_liaisontraining_sections__studied_time_hours_and_minutes,
                    duration.getHours(),
                    duration.getMinutes())));
        }

        fragment.setNumOfTrainingsText(Html.fromHtml(
            fragment.getContext().getString(R.string.listeningplus_liaisontraining_sections__num_of_studied_trainings,
                success.info.getNumOfStudy())));
    }

    public void onEventMainThread(LiaisonTrainingInfoLoader.LoadError error) {
        SharedInstanceHolder.getInstance().removeStickyEvent(error);
        fragment.hideProgress();
        // With data already on screen the error is silent; the confirm dialog appears only when
        // nothing has loaded yet.
        if (hasStudyData) {
            return;
        }

        fragment.showConfirmDialog();
    }

    /**
     * アイコン画像のある講師を最初の一度だけ表示する
     */
    public void onEventMainThread(TeacherContract.TeacherLoaded teacher) {
        SharedInstanceHolder.getInstance().removeStickyEvent(teacher);
        // A teacher without an icon URL is skipped and does not clear iconPending, so a later
        // teacher with an icon can still be shown.
        if (teacher.teacher.getIconImageUrl() == null || iconPending == false) {
            return;
        }

        fragment.setTeacher(teacher.teacher);
        iconPending = false;
    }

    public void onEventMainThread(TeacherContract.TeacherLoadError error) {
        // The error is only consumed, so the screen stays as it is without a teacher.
        SharedInstanceHolder.getInstance().removeStickyEvent(error);
    }
}
