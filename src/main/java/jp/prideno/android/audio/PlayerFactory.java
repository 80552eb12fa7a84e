/*
 * Builds MediaPlayer instances that open file-path data sources through a file descriptor. They
 * can optionally have a LoudnessEnhancer attached to the player's audio session, and that effect
 * is released together with the player.
 */
package jp.prideno.android.audio;

import android.media.MediaPlayer;
import android.media.audiofx.LoudnessEnhancer;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * <h1>ファイルからMediaPlayerを作るファクトリー</h1>
 *
 * ファイルパスからファイルを読み込む
 * BoostedPlayerの場合は指定されたゲインを上乗せする
 *
 */
public class PlayerFactory {

    /**
     * Multiplier that turns the caller's gain into the enhancer's target gain in millibels, e.g.
     * gain 1.5 becomes 6000 mB.
     */
    private static float gainScale = 4000;

    public MediaPlayer createPlayer() {
        return new FilePlayer();
    }

    public MediaPlayer createBoostedPlayer(float gain) {
        FilePlayer player = new FilePlayer();
        try {
            // If the effect cannot be created or configured, the player is still returned, either
            // with no effect or with a partly set-up one.
            LoudnessEnhancer effect = new LoudnessEnhancer(player.getAudioSessionId());
            player.effect = effect;
            effect.setEnabled(true);
            effect.setTargetGain((int) (gain * gainScale));
        } catch (Exception e) {
            // エフェクトを適用できない場合はそのまま返す
        }
        return player;
    }


    private static class FilePlayer extends MediaPlayer {
        private LoudnessEnhancer effect;

        @Override
        public void release() {
            // The effect is released along with the player so its native resources do not outlive
            // it.
            super.release();
            if (effect != null) {
                effect.release();
                effect = null;
            }
        }

        @Override
        public void setDataSource(final String filePath) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
            // The stream only needs to live while setDataSource takes the descriptor, and the
            // finally block closes it even when setDataSource throws.
            FileInputStream inputStream = new FileInputStream(filePath);
            try {
                setDataSource(inputStream.getFD());
            } finally {
                inputStream.close();
            }
        }
    }

}
