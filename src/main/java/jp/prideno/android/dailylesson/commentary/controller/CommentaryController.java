/*
 * Drives the lesson commentary screen. start subscribes to the shared event bus and asks the
 * loader for commentary, and the answer comes back as a result or error event that fills the
 * fragment or shows a retry dialog. attach and setListener must run before any event or
 * showMessage, because fragment, navigator and listener are used without null checks.
 * playerController is optional for the lifecycle calls, which forward to it only when it is set.
 * onPause drops the bus subscription, and start or onResume restore it.
 */
package jp.prideno.android.dailylesson.commentary.controller;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.usecase.LessonCommentaryContract;
import jp.prideno.android.presentation.fragment.dailylesson.commentary.CommentaryFragment;
import jp.prideno.android.presentation.fragment.dailylesson.commentary.PauseManager;
import jp.prideno.android.presentation.view.MovieView;
import jp.prideno.android.presenter.MovieViewPresenter;

public class CommentaryController {

    private MovieViewPresenter playerController;
    private LessonCommentaryContract loader;
    private CommentaryFragment fragment;
    private PauseManager navigator;
    private CommentaryFragment.CommentaryParent listener;

    public CommentaryController(LessonCommentaryContract loader) {
        this.loader = loader;
    }

    /**
     * Pauses the fragment's peers through the navigator, then reports the selected path to the
     * parent listener.
     */
    public void showMessage(String path) {
        navigator.pauseOthers(fragment);
        listener.onPhraseSelected(fragment, path);
    }

    /**
     * The isRegistered check stops a start that follows onResume from registering a second time;
     * the loadCommentary outcome arrives later through one of the onEventMainThread handlers.
     */
    public void start() {

        // イベントバスに登録して、購読を開始する
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }

        loader.loadCommentary();
    }

    public void onDestroyView() {
        if (playerController != null) {
            playerController.onPlaybackStopped();
        }
    }

    public void onPause() {
        if (playerController != null) {
            playerController.pauseForSeek();
        }

        // イベントバスからデタッチして、購読を停止する
        SharedInstanceHolder.getInstance().unregister(this);
    }

    /**
     * Uses the same pause step as showMessage but does not notify the listener.
     */
    public void onMovieShown(MovieView activeView) {
        navigator.pauseOthers(fragment);
    }

    public void onMovieHidden(MovieView activeView) {
    }

    public void onResume() {
        // イベントバスに登録して、購読を開始する
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }

        if (playerController != null) {
            playerController.resumeAfterSeek();
        }
    }

    public void release() {
        if (playerController != null) {
            playerController.onSeekEnd();
        }
    }

    // 本処理：レッスン解説情報
    public void onEventMainThread(LessonCommentaryContract.LessonCommentaryResult event) {
        // Removes the sticky copy before handling, so this result is handled once.
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        // A null movieReferenceId hides the movie area. Otherwise the id becomes the player's
        // title, and that path needs setPlayerController to have been called first.
        if (event.movieReferenceId == null) {
            fragment.hideMovie();
        } else {
            fragment.showMovie();
            playerController.setTitle(event.movieReferenceId);
        }
        // Both branches show the three commentary lists, whether or not a movie is present.
        fragment.showGrammarCommentaries(event.grammarCommentaries);
        fragment.showImportantExpressions(event.importantExpressions);
        fragment.showPointCommentaries(event.pointCommentaries);
    }

    public void onEventMainThread(LessonCommentaryContract.LessonCommentaryError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.showRetryDialog();
    }

    public void attach(CommentaryFragment fragment, PauseManager navigator) {
        this.fragment = fragment;
        this.navigator = navigator;
    }

    public void setPlayerController(MovieViewPresenter playerController) {
        this.playerController = playerController;
    }

    public void setListener(CommentaryFragment.CommentaryParent listener) {
        this.listener = listener;
    }
}
