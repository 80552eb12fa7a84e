/*
 * Presentation model of one spoken line in a dialogue: speaker, its sentences wrapped as
 * PhraseSentence, Japanese text, voice file path and whether it is the question. Mutable played,
 * visible and highlighted flags hold display state, and setVisible and setPlayed notify their ids
 * on change. getDuration measures the voice file anew on every call.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.quiz.dialogue.phrase;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.observable.ObservableModel;
import jp.prideno.android.dailylesson.model.quickresponse.dialogue.phrase.ExpressionSentence;
import jp.prideno.android.dailylesson.model.quickresponse.dialogue.phrase.Phrase;
import jp.prideno.android.audio.PlayerFactory;

public class PhraseItem extends ObservableModel {
    private final String speakerName;

    private final List<PhraseSentence> sentences;

    private final String bodyJapanese;

    private final String voicePath;

    private final boolean question;

    /**
     * Result of the last successful getDuration; stays 0 until a measurement succeeds.
     */
    private int duration = 0;

    private boolean played = false;

    private boolean visible = true;

    private boolean highlighted = false;

    public PhraseItem(Phrase model) {
        this.speakerName = model.getSpeakerName();
        this.sentences = new ArrayList<PhraseSentence>();
        for (ExpressionSentence sentence : model.getExpressionSentences()) {
            this.sentences.add(new PhraseSentence(sentence));
        }
        this.bodyJapanese = model.getBodyJapanese();
        this.question = model.isQuestion();
        this.voicePath = model.getVoiceSoundPath();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhraseItem)) return false;

        PhraseItem that = (PhraseItem) o;

        // equals and hashCode call getDuration, so each comparison or hash opens and prepares the
        // voice file through a new player.
        if (isQuestion() != that.isQuestion()) return false;
        if (getDuration() != that.getDuration()) return false;
        if (isPlayed() != that.isPlayed()) return false;
        if (isVisible() != that.isVisible()) return false;
        if (isHighlighted() != that.isHighlighted()) return false;
        // speakerName, bodyJapanese and voicePath are dereferenced directly, so they must be
        // non-null for equals and hashCode to work.
        if (!getSpeakerName().equals(that.getSpeakerName())) return false;
        if (!getSentences().equals(that.getSentences())) return false;
        if (!getBodyJapanese().equals(that.getBodyJapanese())) return false;
        return getVoicePath().equals(that.getVoicePath());

    }

    @Override
    public int hashCode() {
        int result = getSpeakerName().hashCode();
        result = 31 * result + getSentences().hashCode();
        result = 31 * result + getBodyJapanese().hashCode();
        result = 31 * result + (isQuestion() ? 1 : 0);
        result = 31 * result + getVoicePath().hashCode();
        result = 31 * result + getDuration();
        result = 31 * result + (isPlayed() ? 1 : 0);
        result = 31 * result + (isVisible() ? 1 : 0);
        result = 31 * result + (isHighlighted() ? 1 : 0);
        return result;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isPlayed() {
        return played;
    }

    public boolean isQuestion() {
        return question;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyPropertyChanged(2);
    }

    public void setPlayed(boolean played) {
        this.played = played;
        notifyPropertyChanged(16);
    }

    public String getBodyJapanese() {
        return bodyJapanese;
    }

    public List<PhraseSentence> getSentences() {
        return sentences;
    }

    // Voice length plus 20% and five more seconds, in milliseconds
    public int getDuration() {
        // A new player is created per call and released in the finally block, including when
        // setDataSource or prepare throws.
        final MediaPlayer player = new PlayerFactory().createPlayer();
        try {
            player.setDataSource(this.voicePath);
            player.prepare();
            // Example: a 10000 ms clip gives 10000 × 1.2 + 5000 = 17000 ms; the float product is
            // truncated by the int cast.
            this.duration = (int) (player.getDuration() * 1.2f + 5000);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            player.release();
        }
        return this.duration;
    }
}
