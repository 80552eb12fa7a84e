/*
 * Builds a SequentialPhrasePlayer for a list of phrases. It hands the player the injected
 * PlayerFactory from this package plus a new jp.prideno.android.audio.PlayerFactory on every call.
 */
package jp.prideno.android.usecase;

import java.util.List;

import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.valueobject.Speed;

public class PhrasePlayerFactory {

    private PlayerFactory playerProvider;

    public PhrasePlayerFactory(PlayerFactory playerProvider) {
        this.playerProvider = playerProvider;
    }

    public PhrasePlayer createPlayer(List<Phrase> phrases, String contentsPath,
                                     Speed speed, PhrasePlayer.PlaybackListener listener) {
        // The fully qualified name is needed because this package's own PlayerFactory has the same
        // simple name.
        return new SequentialPhrasePlayer(phrases, contentsPath, speed, playerProvider,
                new jp.prideno.android.audio.PlayerFactory(), listener);
    }
}
