/*
 * Holds a monologue phrase for display: its sentences converted to MonologueSentence, its Japanese
 * text and a voice sound path. getDuration opens that path in a MediaPlayer from PlayerFactory,
 * reads the clip length and returns a padded time in milliseconds. equals and hashCode both call
 * getDuration, so every comparison and every hash prepares the audio again.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.quiz.monologue.phrase;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.dailylesson.model.quickresponse.monologue.phrase.ExpressionSentence;
import jp.prideno.android.dailylesson.model.quickresponse.monologue.phrase.Phrase;
import jp.prideno.android.audio.PlayerFactory;

public class MonologuePhrase {

    private final List<MonologueSentence> sentences;
    private final String bodyJapanese;
    private final String voiceSoundPath;
    /**
     * Last computed duration; it starts at 0 and keeps its previous value when loading fails.
     */
    private int duration = 0;

    public MonologuePhrase(final Phrase phrase) {
        final List<MonologueSentence> tmpSentences = new ArrayList<>();
        for (final ExpressionSentence sentence : phrase.getExpressionSentences())
            tmpSentences.add(new MonologueSentence(sentence));
        this.sentences = tmpSentences;
        this.bodyJapanese = phrase.getBodyJapanese();
        this.voiceSoundPath = phrase.getVoiceSoundPath();
    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    public List<MonologueSentence> getSentences() {
        return sentences;
    }

    /**
     * Creates a fresh player on each call and releases it in finally, so no player outlives the
     * call. Example: a 10000 ms clip gives 10000 * 1.2 + 5000 = 17000 ms.
     */
    public int getDuration() {
        final MediaPlayer player = new PlayerFactory().createPlayer();
        try {
            player.setDataSource(voiceSoundPath);
            player.prepare();
            // voice length plus 20% and another 5 seconds
            duration = (int)(player.getDuration() * 1.2f + 5000f);
        }
        catch (IOException e) {
            // On an IOException the stack trace is printed and the previous duration is returned,
            // which is 0 if none was ever read.
            e.printStackTrace();
        }
        finally {
            player.release();
        }
        return duration;
    }

    public String getVoiceSoundPath() {
        return voiceSoundPath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MonologuePhrase)) return false;
        MonologuePhrase other = (MonologuePhrase)obj;
        // Duration is compared first, so the audio of both phrases is loaded before the field
        // checks run.
        if (this.getDuration() != other.getDuration()) return false;
        if (!this.getSentences().equals(other.getSentences())) return false;
        if (!this.getBodyJapanese().equals(other.getBodyJapanese())) return false;
        return this.getVoiceSoundPath().equals(other.getVoiceSoundPath());
    }

    @Override
    public int hashCode() {
        int result = this.getSentences().hashCode();
        result = (31 * result) + this.getBodyJapanese().hashCode();
        result *= 31;
        result += this.getVoiceSoundPath().hashCode();
        // Because duration is read from the audio file at call time, the hash depends on that file
        // as well as on the fields.
        return (31 * result) + this.getDuration();
    }
}
