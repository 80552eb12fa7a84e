/*
 * Handles the opening step before a conversation check. Start shows progress and asks the
 * recording use case to begin, and skip goes straight to speaking practice. The use case replies
 * with MovieAvailability or RecordingError events. While a request is pending, the start and skip
 * buttons stay disabled, and only an error enables them again. setFragment and register must come
 * first.
 */
package jp.prideno.android.dailylesson.commentary.controller;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.CommentaryRecordingUseCase;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.presentation.fragment.dailylesson.commentary.OpeningFragment;

public class OpeningPresenter {

    private CommentaryRecordingUseCase openingSession;
    private OpeningFragment fragment;

    public OpeningPresenter(CommentaryRecordingUseCase openingSession) {
        this.openingSession = openingSession;
    }

    public void showUserSettings() {
        fragment.showUserSettings();
    }

    /**
     * Does the same steps as onStartClick: progress stays visible until MovieAvailability or
     * RecordingError arrives.
     */
    public void startOpening() {
        fragment.showProgress();
        fragment.setStartEnabled(false);
        fragment.setSkipEnabled(false);
        openingSession.startRecording();
    }

    public void onSkipClick() {
        // Skip leaves both buttons disabled and navigates without involving the use case.
        fragment.setStartEnabled(false);
        fragment.setSkipEnabled(false);
        fragment.openNarikiriSpeaking();
    }

    public void onStartClick() {
        fragment.showProgress();
        fragment.setStartEnabled(false);
        fragment.setSkipEnabled(false);
        openingSession.startRecording();
    }

    public void onStopClick() {
        fragment.navigateToLessonList();
    }

    public void unregister() {
        // イベントバスからデタッチして、購読を停止する
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void register() {
        // イベントバスに登録して、購読を開始する
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
    }

    public void setFragment(OpeningFragment fragment) {
        this.fragment = fragment;
    }

    public void onEventMainThread(CommentaryRecordingUseCase.MovieAvailability event) {

        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        // Any availability event moves on to the conversation check, whatever the event holds.
        fragment.hideProgress();
        fragment.openConversationCheck();
    }

    public void onEventMainThread(CommentaryRecordingUseCase.RecordingError error) {

        SharedInstanceHolder.getInstance().removeStickyEvent(error);

        fragment.hideProgress();
        // Both buttons are enabled again so the user can retry or skip; network errors then offer
        // to leave, and any other error shows a generic dialog.
        fragment.setStartEnabled(true);
        fragment.setSkipEnabled(true);

        // ネットワークエラーだった場合で場合分けする
        if (error.errorKind == ErrorKind.Network) {
            fragment.showLeaveConfirmDialog();
        } else {
            fragment.showErrorDialog();
        }
    }
}
