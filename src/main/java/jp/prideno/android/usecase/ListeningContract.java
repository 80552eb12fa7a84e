/*
 * Defines the listening use case: the calls a screen makes to load a lesson and drive its
 * playback, and the event classes posted back. ListeningPresenter implements it, posting
 * ListeningSetup or LoadError after loadLesson, and PlaybackCompleted, PlaybackStopped or
 * PlaybackError from player callbacks.
 */
package jp.prideno.android.usecase;

import java.io.IOException;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.client.ServiceHolder;

public interface ListeningContract {
    /**
     * Posted when the player reports an error; ListeningPresenter always uses ErrorKind.IO.
     */
    class PlaybackError extends ServiceHolder {
        public PlaybackError(ErrorKind error) {
            super(error);
        }
    }

    class PlaybackCompleted {
    }

    class PlaybackStopped {
    }

    /**
     * Describes the first phrase's background and voice options, up to three listening points and
     * the speed read at load time; a point is null when the lesson has fewer points.
     */
    class ListeningSetup {
        public final String bgImagePath;
        public final String firstPoint;
        public final String secondPoint;
        public final String thirdPoint;
        public final boolean hasFastVoice;
        public final boolean hasSlowVoice;
        public final Speed speed;

        public ListeningSetup(String bgImagePath, String firstPoint, String secondPoint, String thirdPoint, boolean hasFastVoice, boolean hasSlowVoice, Speed speed) {
            this.bgImagePath = bgImagePath;
            this.firstPoint = firstPoint;
            this.secondPoint = secondPoint;
            this.thirdPoint = thirdPoint;
            this.hasFastVoice = hasFastVoice;
            this.hasSlowVoice = hasSlowVoice;
            this.speed = speed;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ListeningSetup)) return false;

            ListeningSetup setup = (ListeningSetup) o;

            if (hasFastVoice != setup.hasFastVoice) return false;
            if (hasSlowVoice != setup.hasSlowVoice) return false;
            if (bgImagePath != null ? !bgImagePath.equals(setup.bgImagePath) : setup.bgImagePath != null)
                return false;
            if (firstPoint != null ? !firstPoint.equals(setup.firstPoint) : setup.firstPoint != null)
                return false;
            if (secondPoint != null ? !secondPoint.equals(setup.secondPoint) : setup.secondPoint != null)
                return false;
            if (thirdPoint != null ? !thirdPoint.equals(setup.thirdPoint) : setup.thirdPoint != null)
                return false;
            // Strings are compared null-safely by value, while speed is compared with ==, by
            // reference.
            return speed == setup.speed;
        }

        @Override
        public int hashCode() {
            // Combines the same seven fields as equals with the usual multiply-by-31 scheme, nulls
            // counting as 0 and booleans as 1 or 0, so equal setups hash alike.
            int result = bgImagePath != null ? bgImagePath.hashCode() : 0;
            result = 31 * result + (firstPoint != null ? firstPoint.hashCode() : 0);
            result = 31 * result + (secondPoint != null ? secondPoint.hashCode() : 0);
            result = 31 * result + (thirdPoint != null ? thirdPoint.hashCode() : 0);
            result = 31 * result + (hasFastVoice ? 1 : 0);
            result = 31 * result + (hasSlowVoice ? 1 : 0);
            result = 31 * result + (speed != null ? speed.hashCode() : 0);
            return result;
        }
    }

    class LoadError extends ServiceHolder{
        public LoadError(ErrorKind error) {
            super(error);
        }
    }

    /**
     * Must run first: in ListeningPresenter it creates the player that play, stop, pause and the
     * other playback calls use.
     */
    void loadLesson();

    void play() throws IOException;

    void stop();

    void updateSpeed();

    Phrase getCurrentPhrase();

    void saveProgress(long time);

    boolean isPlaying();

    void pause();

    void release();

}
