/*
 * Drives the daily lesson result screen. onContinueClicked, onFinishClicked and onRetry all show
 * loading and ask the score use case for the total score. The result or error comes back as a bus
 * event handled on the main thread. attachView and start both register the presenter with the
 * shared bus, checking first so it is registered once, and stop unregisters. The score handler
 * binds the score and sends an analytics event with its total, while the error handler picks a
 * retry or an error dialog by error kind.
 */
package jp.prideno.android.ui.presenter.dailylesson.result;

import java.util.HashMap;

import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.domain.entity.TotalScore;
import jp.prideno.android.usecase.TotalScoreUseCase;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.fragment.dailylesson.result.ResultFragment;

/**
 * デイリーレッスン結果画面のプレゼンター。
 *
 */
public class ResultPresenter {

    private ResultFragment view;
    private TotalScoreUseCase scoreUseCase;
    private Tracker analytics;

    public ResultPresenter(TotalScoreUseCase scoreUseCase, Tracker analytics) {
        this.scoreUseCase = scoreUseCase;
        this.analytics = analytics;
    }

    /**
     * 「続ける」がクリックされた時の処理。総合結果を取得する。
     */
    public void onContinueClicked() {
        view.showLoading();
        scoreUseCase.loadScore();
    }

    /**
     * リード取得ダイアログからの処理。次の画面へ進む。
     *
     * @param dialog 表示されたダイアログ
     */
    public void onLeadRegistered(LeadRegistrationDialog dialog) {
        // The dialog argument is not used; any lead registration simply advances.
        openNextScreen();
    }

    /**
     * 通信エラーからの再試行。総合結果を取得し直す。
     */
    public void onRetry() {
        // Goes through onFinishClicked, so a retry repeats exactly the same score request.
        onFinishClicked();
    }

    /**
     * ライフサイクルのスタート。
     */
    public void start() {
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
    }

    /**
     * ライフサイクルのストップ。
     */
    public void stop() {
        SharedInstanceHolder.getInstance().unregister(this);
    }

    /**
     * 総合結果を取得する。
     */
    public void onFinishClicked() {
        view.showLoading();
        scoreUseCase.loadScore();
    }

    /**
     * 結果画面をアタッチ。
     *
     * @param view 結果画面
     */
    public void attachView(ResultFragment view) {
        this.view = view;
        // Registering on attach as well as in start lets events reach the presenter as soon as a
        // view exists; the isRegistered check keeps a later start from registering twice.
        if (!SharedInstanceHolder.getInstance().isRegistered(this)) {
            SharedInstanceHolder.getInstance().register(this);
        }
    }

    /**
     * 次の画面へ。
     */
    public void openNextScreen() {
        view.openNextScreen();
    }

    /*
     EventBusを使用したイベントの受信。
     */

    /**
     * 総合得点を取得・表示。
     *
     * @param result 総合得点
     */
    public void onEventMainThread(TotalScoreUseCase.ScoreResult result) {
        SharedInstanceHolder.getInstance().removeStickyEvent(result);

        TotalScore score = result.score;
        // A null score skips binding and the analytics event, but loading is still hidden below.
        if (score != null) {
            view.bindScore(score);

            HashMap<String, Object> dailyResultEvent = new HashMap<>();
            dailyResultEvent.put("score", score.getTotalScore());
            analytics.trackReproEvent("【画面】デイリーレッスン総合結果", dailyResultEvent);
        }

        view.hideLoading();
    }

    /**
     * 総合得点の取得でエラーが発生。
     *
     * @param error エラー
     */
    public void onEventMainThread(TotalScoreUseCase.ScoreLoadError error) {
        SharedInstanceHolder.getInstance().removeStickyEvent(error);

        view.hideLoading();

        // Only network errors offer a retry; every other kind, including null, shows the plain
        // error dialog.
        if (error.errorKind == ErrorKind.Network) {
            view.showRetryDialog();
        } else {
            view.showErrorDialog();
        }
    }

}
