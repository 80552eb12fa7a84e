/*
 * Plays the current lesson's conversation phrases through a PhrasePlayer and reports each state
 * change as a sticky EventBus event rather than as a return value. prepare must run first: it
 * checks the lesson contents, builds a player with the speed from settings, and posts a
 * PlaybackQueue. The control methods then act on that player, and they return early or give
 * defaults once release has cleared it. Player callbacks reach the bus through the one listener
 * instance that prepare hands to every player it creates.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.List;

import de.greenrobot.event.EventBus;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.SettingStore;

/**
 * 【Presenter】授業の会話フレーズの音声再生を行うユースケース。
 */
public class ConversationPlayer implements PlaybackController {

    private PhrasePlayer player;

    /**
     * Maps player callbacks to sticky events: finishing posts StartEvent, a playback error posts
     * PrepareError with IO, and stopping posts StopEvent. Because they are sticky, the last event
     * of each type stays on the bus for subscribers that register later.
     */
    private PhrasePlayer.PlaybackListener playerListener = new PhrasePlayer.PlaybackListener() {
        @Override
        public void onPlaybackFinished() {
            eventBus.postSticky(new PlaybackController.StartEvent());
        }

        @Override
        public void onPlaybackError() {
            eventBus.postSticky(new PlaybackController.PrepareError(ErrorKind.IO));
        }

        @Override
        public void onPlaybackStopped() {
            eventBus.postSticky(new PlaybackController.StopEvent());
        }

    };

    private LessonContentsSource lessonRepository;

    private SettingStore settingsRepository;

    private PhrasePlayerFactory playerFactory;

    private EventBus eventBus;

    /**
     * コンストラクタです。
     *
     * @param lessonRepository 授業に関するリポジトリ。
     * @param settingsRepository アプリ設定に関するリポジトリ
     * @param playerFactory PhrasePlayerFactory
     * @param eventBus イベントバス
     */
    public ConversationPlayer(LessonContentsSource lessonRepository,
                              SettingStore settingsRepository,
                              PhrasePlayerFactory playerFactory,
                              EventBus eventBus) {
        this.lessonRepository = lessonRepository;
        this.settingsRepository = settingsRepository;
        this.playerFactory = playerFactory;
        this.eventBus = eventBus;
    }

    /**
     * Runs on the calling thread, not on an executor. Every failure is reported as PlaybackError:
     * Unknown for invalid contents or unexpected exceptions, and IO for an IOException. The
     * IOException catch has to stay before the Exception catch, which would otherwise take it.
     */
    @Override
    public void prepare() {
        try {
            // 授業のコンテンツ
            LessonContents lessonContents = lessonRepository.getCurrent();
            // 音声再生の前にコンテンツのnullチェックを行います。
            if (lessonContents == null ||
                    lessonContents.getListening() == null ||
                    lessonContents.getListening().getPoints() == null ||
                    lessonContents.getPhrases() == null ||
                    lessonContents.getPhrases().size() <= 0) {
                // The check requires contents, listening points and at least one phrase, because
                // phrases.get(0) is read further down. Word notes are not checked and are passed
                // on as they are.
                FirebaseCrashlytics.getInstance().recordException(new Exception("PlayConversationUseCaseImpl lessonContents is null"));
                // 音声プレイヤーの準備が失敗したことを通知します。
                eventBus.postSticky(new PlaybackController.PlaybackError(ErrorKind.Unknown));
                return;
            }
            List<Phrase> phrases = lessonContents.getPhrases();
            // 音声ファイル名
            String voiceFile = "";
            // 設定された再生速度を取得します。
            Speed speed = settingsRepository.getSetting().getCurrentSpeed();
            // フレーズ再生用のプレイヤーを生成します。
            // 以前のプレイヤーが残っていれば解放します。
            release();
            // The previous player is released just above, so a repeated prepare does not leave an
            // earlier player alive behind the field.
            player = playerFactory.createPlayer(phrases, voiceFile, speed, playerListener);
            // オーディオ再生準備を開始します。
            player.prepare();
            // オーディオファイル準備完了を通知します。
            Phrase phrase = phrases.get(0);
            // The fast and slow voice flags come from the first phrase only. For example, a first
            // phrase with only a slow voice gives false and true, whatever the later phrases have.
            eventBus.postSticky(new PlaybackController.PlaybackQueue(phrases,
                    phrase.hasFastVoiceSound(),
                    phrase.hasSlowVoiceSound(),
                    speed,
                    lessonContents.getWordNotes()
            ));
        } catch (IOException ex) {
            // 再生エラーを通知します。
            FirebaseCrashlytics.getInstance().recordException(ex);
            eventBus.postSticky(new PlaybackController.PlaybackError(ErrorKind.IO));
        } catch (Exception ex) {
            // 再生エラーを通知します。
            FirebaseCrashlytics.getInstance().recordException(ex);
            eventBus.postSticky(new PlaybackController.PlaybackError(ErrorKind.Unknown));
        }
    }

    @Override
    public void play() throws IOException {
        // Before prepare, or after release, player is null and every control call here does
        // nothing.
        if (player == null) {
            return;
        }
        player.play();
    }

    @Override
    public void stop() {
        if (player == null) {
            return;
        }
        player.stop();
    }

    @Override
    public void updateSpeed() {
        if (player == null) {
            return;
        }
        // 設定された再生速度をプレイヤーに反映します。
        Speed speed = settingsRepository.getSetting().getCurrentSpeed();
        // Speed is read from settings again on each call, so a setting changed since prepare takes
        // effect here.
        player.setSpeed(speed);
    }

    /**
     * Returns 0 when no player exists, which is the same value as the first phrase. This value
     * alone cannot tell "not prepared" apart from "at the start".
     */
    @Override
    public int getCurrentIndex() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentIndex();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void pause() {
        if (player == null) {
            return;
        }
        // 音声の再生を一時停止します。
        player.pause();
    }

    /**
     * Calling it again after the field is cleared does nothing; prepare relies on this to drop any
     * earlier player.
     */
    @Override
    public void release() {
        if (player == null) {
            return;
        }
        // リソースを解放します。
        player.release();
        player = null;
    }
}
