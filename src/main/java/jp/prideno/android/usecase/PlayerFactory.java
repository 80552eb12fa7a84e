/*
 * Creates a PhrasePlayerImpl for one phrase at a given speed, building a new audio-package
 * PlayerFactory on each call.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.valueobject.Speed;

public class PlayerFactory {

    public SinglePhrasePlayer createPlayer(Phrase lesson, Speed speed, SinglePhrasePlayer.PlaybackListener listener) {
        jp.prideno.android.audio.PlayerFactory factory = new jp.prideno.android.audio.PlayerFactory();

        return new PhrasePlayerImpl(factory, lesson, speed, listener);
    }
}
