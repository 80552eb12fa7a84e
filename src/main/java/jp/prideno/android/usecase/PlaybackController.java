/*
 * Declares a playback contract with prepare, play, pause, stop and release, plus the events around
 * it: start and stop markers, and separate playback and prepare errors tagged with an ErrorKind.
 * PlaybackQueue holds the given phrase and word-note lists by reference.
 */
package jp.prideno.android.usecase;

import java.io.IOException;
import java.util.List;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.entity.WordNote;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.client.ServiceHolder;

public interface PlaybackController {

    public class StartEvent {
    }

    public class StopEvent {
    }

    public class PlaybackError extends ServiceHolder {

        public PlaybackError(ErrorKind errorKind) {
            super(errorKind);
        }
    }

    public class PrepareError extends ServiceHolder {

        public PrepareError(ErrorKind errorKind) {
            super(errorKind);
        }
    }
    public class PlaybackQueue {

        public final List<Phrase> phrases;
        public final List<WordNote> wordNotes;

        public PlaybackQueue(List<Phrase> phrases, boolean isLooping, boolean shuffle, Speed speed, List<WordNote> wordNotes) {
            this.phrases = phrases;
            this.wordNotes = wordNotes;
        }
    }

    void prepare();

    /**
     * Of these methods, only play declares IOException.
     */
    void play() throws IOException;

    void stop();

    void updateSpeed();

    int getCurrentIndex();

    boolean isPlaying();

    void pause();

    void release();
}
