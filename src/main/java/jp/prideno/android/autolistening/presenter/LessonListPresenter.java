/*
 * Lets the user pick a range of lessons in a course and start listening to it. CourseData fills
 * the lesson list and the initial range, onLessonSelected moves through SelectionState from None
 * to StartSelected to EndSelected, and refreshSelectionView redraws the labels for the current
 * state. Playing a selection checks that every lesson was studied, then asks PhraseLoader what
 * still needs downloading; the PhraseIdList result plays at once, recommends Wi-Fi or opens a
 * download dialog, and a confirmed download leads to the playlist. startIndex and endIndex are
 * 1-based sequence numbers, and the fragment must be set before any call.
 */
package jp.prideno.android.autolistening.presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.domain.entity.Lesson;
import jp.prideno.android.domain.valueobject.AutoListeningLesson;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.CourseLessonLoader;
import jp.prideno.android.usecase.PhraseLoader;
import jp.prideno.android.homebanner.AutoListeningTutorialPreferences;
import jp.prideno.android.usecase.PlaylistView;
import jp.prideno.android.presentation.dialog.CancelableDownloadLessonContentsDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.autolistening.PlayNotStudiedLessonAlertDialog;
import jp.prideno.android.presentation.dialog.autolistening.RecommendDownloadWithWifiDialog;
import jp.prideno.android.presentation.fragment.autolistening.LessonListFragment;

public class LessonListPresenter {
    private CourseLessonLoader courseLessonLoader;
    private PlaylistView courseSelector;
    private LessonListFragment lessonListFragment;
    /**
     * Comes from the last CourseData event; list position 0 holds sequence number 1, hence the
     * startIndex - 1 offset in every subList call.
     */
    private List<AutoListeningLesson> lessons;
    private Course course;
    /**
     * startIndex and endIndex bound an inclusive range of sequence numbers.
     */
    private int startIndex;
    private int endIndex;
    private PhraseLoader lessonListLoader;
    private AutoListeningTutorialPreferences downloadChecker;
    /**
     * Copied from CourseData.hasNext; it is false until the first CourseData arrives, so taps and
     * resets before that only show the limit dialog.
     */
    private boolean canSelect;
    /**
     * CourseData replaces this with StartSelected or EndSelected depending on endIndex, and
     * resetSelection sets None.
     */
    private SelectionState selectionState = SelectionState.StartSelected;
    /**
     * Ids waiting for the Wi-Fi recommendation answer; set only when more than 10 are pending
     * without Wi-Fi and cleared by either dialog outcome.
     */
    private List<Integer> pendingRecommendedLessonIds;
    private Tracker tracker;
    /** Set when the first-time guide was shown; the play guide follows once the end lesson is selected. */
    private boolean awaitingTeacherIcon;

    public LessonListPresenter(CourseLessonLoader courseLessonLoader,
                               PlaylistView courseSelector,
                               PhraseLoader lessonListLoader, AutoListeningTutorialPreferences downloadChecker,
                               Tracker tracker) {
        canSelect = false;
        awaitingTeacherIcon = false;
        this.courseLessonLoader = courseLessonLoader;
        this.courseSelector = courseSelector;
        this.lessonListLoader = lessonListLoader;
        this.downloadChecker = downloadChecker;
        this.tracker = tracker;
    }

    private void requestDownloadOfSelection() {
        // With startIndex 3 and endIndex 5 this takes list positions 2 to 4, the lessons numbered
        // 3, 4 and 5; the answer to loadPhrases arrives as a PhraseIdList or PhraseLoadError
        // event.
        List<AutoListeningLesson> lessonsToDownload = lessons.subList(startIndex - 1, endIndex);
        ArrayList<Integer> lessonIds = new ArrayList<>();
        for (AutoListeningLesson l : lessonsToDownload) {
            lessonIds.add(l.getLesson().getId());
        }
        lessonListFragment.showProgressBar();
        lessonListLoader.loadPhrases(lessonIds);
    }

    private void requestPlaybackOfSelection() {
        List<AutoListeningLesson> lessonsToDownload = lessons.subList(startIndex - 1, endIndex);
        // Needs course from CourseData; the playlist view gets the same sublist, the course id and
        // the inclusive range.
        courseSelector.showPlaylist(lessonsToDownload, course.getId(),
                startIndex, endIndex);
        lessonListFragment.onSelectLessonClicked();
    }

    private enum SelectionState {
        None,
        StartSelected,
        EndSelected
    }

    private void refreshSelectionView() {
        // Both numbers are zero-padded to three digits, so 7 becomes "007".
        String startNumber = String.format(Locale.US, "%03d", startIndex);
        String endNumber = String.format(Locale.US, "%03d", endIndex);
        String buttonDescription = null;
        // None lets lessons be tapped but disables the selection action; StartSelected keeps both
        // enabled and asks for an end lesson only when canSelect is true; EndSelected locks the
        // lessons and offers playback.
        switch (selectionState) {
            case None:
                lessonListFragment.setLessonsEnabled(true);
                lessonListFragment.setSelectionEnabled(false);
                lessonListFragment.showNoLessonSelected();
                buttonDescription = lessonListFragment
                        .getString(R.string
                                .autolistening_lesson_list__select_start_lesson_description);
                break;
            case StartSelected:
                lessonListFragment.setLessonsEnabled(true);
                lessonListFragment.setSelectionEnabled(true);
                lessonListFragment.showSelectedLesson(lessonListFragment.getString(
                        R.string.autolistening_lesson_list__start_selected_lesson, startNumber));
                if (canSelect) {
                    buttonDescription = lessonListFragment
                            .getString(R.string
                                    .autolistening_lesson_list__select_end_description);
                } else {
                    buttonDescription = lessonListFragment
                            .getString(R.string
                                    .autolistening_lesson_list__start_play_description);
                }
                break;
            case EndSelected:
                lessonListFragment.setLessonsEnabled(false);
                lessonListFragment.setSelectionEnabled(true);
                lessonListFragment.showSelectedLesson(lessonListFragment.getString(
                        R.string.autolistening_lesson_list__end_selected_lesson, startNumber,
                        endNumber));
                buttonDescription = lessonListFragment
                        .getString(R.string.autolistening_lesson_list__start_play_description);
        }
        lessonListFragment.setDescription(buttonDescription);
    }

    public void onLessonSelected(Lesson lesson) {
        if (!canSelect) {
            // Without canSelect each tap shows the limit dialog and no state changes.
            lessonListFragment.showLimitPlayDialog();
        } else {
            if (selectionState == SelectionState.None) {
                // The first tap sets a one-lesson range, e.g. tapping lesson 6 makes start and end
                // both 6.
                endIndex = startIndex = lesson.getSequenceId();
                selectionState = SelectionState.StartSelected;
                refreshSelectionView();
                // The guide appears only once, since markTutorialShown follows right after it.
                if (!downloadChecker.isTutorialShown()) {
                    lessonListFragment.showSelectEndLessonDialog();
                    downloadChecker.markTutorialShown();
                    awaitingTeacherIcon = true;
                }
            } else if (selectionState == SelectionState.StartSelected) {
                // A lesson before the current end becomes the new start and any other the new end:
                // from 6..6, tapping 3 gives 3..6 and tapping 9 gives 6..9.
                if (lesson.getSequenceId() < endIndex) {
                    startIndex = lesson.getSequenceId();
                } else endIndex = lesson.getSequenceId();
                selectionState = SelectionState.EndSelected;
                refreshSelectionView();
                // This follow-up uses the course teacher's icon URL and appears only after the
                // guide from the first tap.
                if (awaitingTeacherIcon) {
                    lessonListFragment
                            .showTutorial(course.getTeacher().getIconImageUrl());
                    awaitingTeacherIcon = false;
                }
            }
            // Runs for every accepted tap, including one in EndSelected, where neither index nor
            // the state changes.
            lessonListFragment.updateLessonRange(startIndex, endIndex);
        }
    }

    public void playSelectionIfStudied() {
        // Stops at the first unstudied lesson in the range; onPlayNotStudiedConfirmed continues to
        // the download request without this check.
        List<AutoListeningLesson> selectedLessons = lessons.subList(startIndex - 1, endIndex);
        for (AutoListeningLesson lesson : selectedLessons) {
            if (!lesson.hasStudied()) {
                lessonListFragment.showPlayNotStudiedAlert();
                return;
            }
        }
        requestDownloadOfSelection();
    }

    public void reloadLessons() {
        lessonListFragment.showProgressBar();
        courseLessonLoader.loadLesson();
    }

    public void resetSelection() {
        if (canSelect) {
            selectionState = SelectionState.None;
            // Returns to None, but startIndex and endIndex keep their old values until the next
            // tap.
            lessonListFragment.clearLessons();
            refreshSelectionView();
            // The start guide reappears on each reset until the first tap in onLessonSelected
            // marks the tutorial shown.
            if (!downloadChecker.isTutorialShown()) {
                lessonListFragment.showSelectStartLessonDialog();
            }
        } else {
            lessonListFragment.showLimitPlayDialog();
        }
    }

    public void onLeadRegistrationDismissed(LeadRegistrationDialog dialog) {
        lessonListFragment.onChangeLessonClicked();
    }

    public void onLeadRegistrationCancelled(LeadRegistrationDialog dialog) {

    }

    public void onAttach() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
        tracker.trackFragment(lessonListFragment);
    }

    public void onDownloadConfirmed(CancelableDownloadLessonContentsDialog dialog) {
        // After a confirmed download the selection goes straight to the playlist.
        requestPlaybackOfSelection();
    }

    public void onDownloadCancelled(CancelableDownloadLessonContentsDialog dialog) {

    }

    public void clearPendingRecommendation(RecommendDownloadWithWifiDialog dialog) {
        pendingRecommendedLessonIds = null;
    }

    public void onDownloadResult(CancelableDownloadLessonContentsDialog dialog,
                                 ContentsException error) {
        lessonListFragment.showErrorMessage(error);
    }

    public void onRecommendDownloadConfirmed(RecommendDownloadWithWifiDialog dialog) {
        // The ids are shown only when some are pending; the field is cleared either way, so a
        // second confirm does nothing.
        if (pendingRecommendedLessonIds != null && !pendingRecommendedLessonIds.isEmpty()) {
            lessonListFragment.
                    showDownloadDialog((ArrayList) pendingRecommendedLessonIds);
        }
        pendingRecommendedLessonIds = null;
    }

    public void onDownloadError(CancelableDownloadLessonContentsDialog dialog,
                                ErrorKind errorKind) {
        // Network errors, IO errors and all other kinds each get their own response; the last
        // offers to go back.
        if (errorKind == ErrorKind.Network) {
            lessonListFragment.showNetworkError();
        } else if (errorKind == ErrorKind.IO){
            lessonListFragment.showDownloadError();
        } else {
            lessonListFragment.showBackDialog();
        }
    }

    public void onPlayNotStudiedConfirmed(PlayNotStudiedLessonAlertDialog dialog) {
        requestDownloadOfSelection();
    }

    public void onStop() {
        // Guarded so that stopping an already unregistered presenter does nothing.
        if (SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().unregister(this);
        }
    }

    public void onStart() {
        // Each start reloads the lessons, so the following CourseData resets the range and the
        // state.
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
        lessonListFragment.showProgressBar();
        courseLessonLoader.loadLesson();
    }

    public void setLessonListFragment(LessonListFragment fragment) {
        lessonListFragment = fragment;
    }

    public void onEventMainThread(CourseLessonLoader.CourseData event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        canSelect = event.hasNext;
        course = event.course;
        lessons = event.lessons;
        // The range comes from the event's lessonCount and lessonIndex, in that order, and
        // showLessons receives startIndex.
        startIndex = event.lessonCount;
        endIndex = event.lessonIndex;
        lessonListFragment
                .showLessons(course.getSequenceId(), event.lessons, startIndex);
        String iconImageUrl = course.getTeacher().getIconImageUrl();
        if (iconImageUrl != null) {
            lessonListFragment.loadTeacherImage(iconImageUrl);
        }
        // An end index of 1 opens in StartSelected; any other value opens with a complete range in
        // EndSelected.
        if (endIndex == 1) {
            selectionState = SelectionState.StartSelected;
        } else {
            selectionState = SelectionState.EndSelected;
        }
        refreshSelectionView();
        lessonListFragment.hideProgressBar();
    }

    public void onEventMainThread(CourseLessonLoader.CourseLoadFailure event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        lessonListFragment.hideProgressBar();
        // A network failure shows the cancel-download dialog; any other kind offers going back.
        if (event.errorKind == ErrorKind.Network) {
            lessonListFragment.showCancelDownloadDialog();
        } else {
            lessonListFragment.showBackDialog();
        }
    }

    public void onEventMainThread(PhraseLoader.PhraseIdList event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        lessonListFragment.hideProgressBar();
        // No ids means nothing is left to fetch, so playback starts at once; with more than 10,
        // e.g. 11, and no Wi-Fi the ids are parked and Wi-Fi is recommended, while 10 or fewer, or
        // any count on Wi-Fi, go straight to the download dialog.
        if (event.phraseIds.isEmpty()) {
            requestPlaybackOfSelection();
        } else if(event.phraseIds.size() > 10 && !lessonListFragment.isWifiConnected()) {
            pendingRecommendedLessonIds = event.phraseIds;
            lessonListFragment.showRecommendWifiDialog();
        } else {
            lessonListFragment.showDownloadDialog((ArrayList<Integer>) event.phraseIds);
        }
    }

    public void onEventMainThread(PhraseLoader.PhraseLoadError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);
        lessonListFragment.hideProgressBar();
        if (event.errorKind == ErrorKind.Network) {
            lessonListFragment.showNetworkError();
        } else {
            lessonListFragment.showBackDialog();
        }
    }
}
