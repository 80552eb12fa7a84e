/*
 * Wraps a ListeningPlayer so that resetting and querying go through one flag: reset calls
 * setAutoListeningSelectedLesson and isCompleted returns isAutoListeningSelectedLesson. No state
 * is kept here.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.ListeningPlayer;

/**
 * 【Presenter】音声プレイヤーの状態をリセット、参照するユースケース。
 */
public class PlaybackPresenter implements SessionControl {

    private ListeningPlayer player;

    /**
     * コンストラクタです。
     *
     * @param player ListeningPlayer
     */
    public PlaybackPresenter(ListeningPlayer player) {
        this.player = player;
    }

    /**
     * プレイヤーの「音声再生」関連のステータスをリセットします。
     */
    @Override
    public void reset() {
        player.setAutoListeningSelectedLesson();
    }

    @Override
    public boolean isCompleted() {
        return player.isAutoListeningSelectedLesson();
    }

}
