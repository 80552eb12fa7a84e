/*
 * Drives the end-of-lesson outro screen through events from a shared event bus. start and resume
 * register with the bus, only when not already registered, and then start the outro load or a
 * background task; stop unregisters. Each onEventMainThread handler first removes its sticky event
 * so it is not delivered again, then updates the view. The outro data event stores the next
 * lesson, which onNextClicked and the empty-result handler later use to request a download. Lesson
 * selection flows from lessonSelector's request event into lessonLoader, and errors from either
 * step become connection or load-error dialogs.
 */
package jp.prideno.android.ui.presenter.dailylesson.result;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.Lesson;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.usecase.BackgroundTask;
import jp.prideno.android.usecase.CourseLessonsLoader;
import jp.prideno.android.usecase.OutroContract;
import jp.prideno.android.usecase.PhraseLoader;
import jp.prideno.android.presentation.fragment.dailylesson.result.OutroFragment;

/**
 * デイリーレッスン終了画面のプレゼンター。
 *
 */
public class OutroPresenter {

    private OutroFragment view;
    private OutroContract resultUseCase;
    private PhraseLoader lessonSelector;
    private CourseLessonsLoader lessonLoader;
    /**
     * Null until the outro data event arrives, and still null if that data has no next lesson; in
     * that case onNextClicked and the empty-result handler show errors instead of downloading.
     */
    private Lesson currentLesson;
    private BackgroundTask progressTracker;

    public OutroPresenter(OutroContract resultUseCase, PhraseLoader lessonSelector,
                          CourseLessonsLoader lessonLoader, BackgroundTask progressTracker) {
        this.resultUseCase = resultUseCase;
        this.lessonSelector = lessonSelector;
        this.lessonLoader = lessonLoader;
        this.progressTracker = progressTracker;
    }

    /**
     * Only a non-null, non-premium user sees the login dialog; a premium user or a null user
     * closes the screen.
     */
    public void updateUserStatus(User user) {
        if (user != null && !user.isPremium()) {
            // プレミアム会員でない場合、ログインダイアログを表示
            view.showLoginDialog();
        } else {
            // それ以外の場合、画面を閉じる
            view.requestClose();
        }
    }

    /**
     * レッスンがクリックされた時の処理。
     * ロックされていないレッスンの場合、レッスンを読み込む。
     * チケットが残っている場合はチケット消費ダイアログ、それ以外はダイアログを表示。
     *
     * @param user ログイン中のユーザー
     * @param lesson 再生するレッスン
     */
    public void onLessonClicked(User user, Lesson lesson) {
        // Unlocked lessons load at once. Locked ones need a ticket: a user before the ticket
        // deadline with 2 remaining lessons gets the consume dialog showing 2. With 0 remaining,
        // after the deadline, or with a null user, the no-free-lesson dialog appears.
        if (!lesson.isLocked()) {
            // ロックされていないレッスンの場合、レッスンを読み込む
            view.showProgress();
            lessonSelector.loadLessonById(lesson.getId());
        } else {
            if (user != null && user.isMemberBeforeTicketDeadline() && user.getNumOfRemainingLessons() > 0) {
                // チケットが残っている場合、チケット消費ダイアログを表示
                view.showConsumeTicketDialog(
                        lesson.getId(), lesson.getSequenceId(), user.getNumOfRemainingLessons());
            } else {
                // どちらでもない場合、ダイアログを表示
                view.showNoFreeLessonDialog();
            }
        }
    }

    /**
     * 指定されたIDのレッスンを読み込む。
     *
     * @param lessonId 再生するレッスンの固有ID
     */
    public void openLessonById(int lessonId) {
        view.showProgress();
        lessonSelector.loadLessonById(lessonId);
    }

    /**
     * ライフサイクルのスタート。
     */
    public void start() {
        // The isRegistered check stops a second registration when both start and resume run in one
        // visible period.
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }

        // This progress indicator is hidden again by either the outro data handler or the outro
        // error handler.
        view.showProgress();
        resultUseCase.loadOutro();
    }

    /**
     * 「次へ」がクリックされた時の処理。
     * 次のレッスンが取得できている場合、そのシーケンスIDを使ってレッスンをダウンロードする。
     */
    public void onNextClicked() {
        if (currentLesson != null) {
            view.requestDownloadLesson(currentLesson.getSequenceId());
        } else {
            view.showSaveErrorDialog();
        }
    }

    /**
     * 汎用的なエラー処理。
     *
     * @param e  発生したエラー
     */
    public void showError(ContentsException e) {
        view.showDownloadError(e);
    }

    /**
     * エラーの種別別に分岐して処理をする。
     *
     * @param errorKind エラーの種別
     */
    public void handleErrorType(ErrorKind errorKind) {
        // Network errors show the connection error and IO errors a retry dialog; any other kind,
        // including null, falls through to the generic load error.
        if (errorKind == ErrorKind.Network) {
            view.showConnectionError();
        } else if (errorKind == ErrorKind.IO) {
            view.showRetryDialog();
        } else {
            view.showLoadErrorDialog();
        }
    }

    /**
     * ライフサイクルのストップ。
     */
    public void stop() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    /**
     * ライフサイクルのレジューム。
     */
    public void resume() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }

        // The result and error events from this task are only removed from the bus by their
        // handlers; nothing on screen changes.
        progressTracker.execute();
    }

    /**
     * ライフサイクルのアタッチ。
     *
     * @param view 結び
     */
    public void attachView(OutroFragment view) {
        this.view = view;
    }

    /*
     EventBusを使用したイベントの受信。
     */

    /**
     * 結びの内容を読み込み完了して表示。
     *
     * @param outroData 結び画面の情報
     */
    public void onEventMainThread(OutroContract.OutroData outroData) {
        // Removing the sticky event keeps the same outro data from being handled again when the
        // presenter registers again on resume.
        SharedInstanceHolder.getInstance().removeStickyEvent(outroData);

        String photoUrl = outroData.getImagePath();
        String aphorism = outroData.getBody();
        currentLesson = outroData.getNextLesson();

        // The title depends on whether the finished lesson was the last one.
        if (outroData.isLastLesson()) {
            view.setTitleText(R.string.dailylesson_result_outro__afterword);
        } else {
            view.setTitleText(R.string.dailylesson_result_outro__trailer);
        }
        view.loadIcon(photoUrl);
        view.setBodyText(aphorism);
        view.showNextLesson(outroData.getUser(), currentLesson);
        view.bindFinishButton(outroData.getUser());
        view.showFinishButton();
        view.hideProgress();
    }

    /**
     * 結び画面読み込み中のエラー。
     *
     * @param error エラー
     */
    public void onEventMainThread(OutroContract.OutroError error) {
        // A failed outro load closes the screen without showing any error dialog.
        SharedInstanceHolder.getInstance().removeStickyEvent(error);

        view.hideProgress();
        view.requestClose();
    }

    /**
     * バックグラウンドタスク完了時の処理。
     *
     * @param task 完了したバックグラウンドタスク
     */
    public void onEventMainThread(BackgroundTask.TaskResult task) {
        SharedInstanceHolder.getInstance().removeStickyEvent(task);
    }

    /**
     * バックグラウンドタスク実行中のエラー。
     *
     * @param error エラー
     */
    public void onEventMainThread(BackgroundTask.TaskError error) {
        SharedInstanceHolder.getInstance().removeStickyEvent(error);
    }

    /**
     * レッスン選択完了時の処理。
     * フラグが立っている場合はダウンロードダイアログを表示し、それ以外はレッスンを選択する。
     *
     * @param result レッスンのリクエスト情報
     */
    public void onEventMainThread(PhraseLoader.PhraseRequest result) {
        SharedInstanceHolder.getInstance().removeStickyEvent(result);

        // With the shuffled flag set, progress is hidden and a download dialog is offered.
        // Otherwise progress stays up until lessonLoader answers, and its empty-result and
        // load-error handlers hide it.
        if (result.shuffled) {
            view.hideProgress();
            view.showDownloadLessonDialog(result.lessonId);
        } else {
            lessonLoader.selectLesson(result.lessonId);
        }
    }

    /**
     * レッスン選択中のエラー。
     *
     * @param error エラー
     */
    public void onEventMainThread(PhraseLoader.PhraseLoadError error) {
        SharedInstanceHolder.getInstance().removeStickyEvent(error);

        view.hideProgress();
        if (error.errorKind == ErrorKind.Network) {
            view.showConnectionError();
        } else {
            view.showLoadErrorDialog();
        }
    }

    /**
     * レッスンリストが空だった場合。
     *
     * @param empty イベントクラス
     */
    public void onEventMainThread(CourseLessonsLoader.EmptyResult empty) {
        SharedInstanceHolder.getInstance().removeStickyEvent(empty);

        view.hideProgress();
        // An empty course list falls back to downloading the outro's next lesson by sequence id,
        // the same path as onNextClicked.
        if (currentLesson != null) {
            view.requestDownloadLesson(currentLesson.getSequenceId());
        } else {
            view.showLoadErrorDialog();
        }
    }

    /**
     * レッスンリスト取得エラー。
     *
     * @param error エラー
     */
    public void onEventMainThread(CourseLessonsLoader.NetworkLoadError error) {
        SharedInstanceHolder.getInstance().removeStickyEvent(error);

        view.hideProgress();
        // Same mapping as selection errors: IO gets no retry dialog here, unlike handleErrorType.
        if (error.errorKind == ErrorKind.Network) {
            view.showConnectionError();
        } else {
            view.showLoadErrorDialog();
        }
    }

}
