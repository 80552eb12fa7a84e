/*
 * Declares a speaking session over a list of phrases: the session moves through phrases, runs
 * speech recognition on them, exposes results as a SparseArray and can be saved. Results and
 * failures come back as event objects, including recognized text and plain marker classes for the
 * waiting, completed and cancelled states.
 */
package jp.prideno.android.usecase;

import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingResultSummary;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingError;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult;
import jp.prideno.android.client.ServiceHolder;

public interface NarikiriSpeakingContract {
    class RecognitionError {
        public final RecognizeSpeakingError error;

        public RecognitionError(RecognizeSpeakingError error) {
            this.error = error;
        }
    }

    /**
     * Pairs one recognition result with a NarikiriSpeakingResultSummary.
     */
    class RecognitionResult {
        public final RecognizeSpeakingResult result;
        public final NarikiriSpeakingResultSummary summary;

        public RecognitionResult(RecognizeSpeakingResult result, NarikiriSpeakingResultSummary summary) {
            this.result = result;
            this.summary = summary;
        }
    }

    class SessionError extends ServiceHolder {
        public SessionError(ErrorKind error) {
            super(error);
        }
    }

    void startRecognition();

    void stopRecognition();

    void recognizeNext();

    void clearResults();

    void finishSession();

    /**
     * Takes phrases as a list of Integer values and returns a Future, so the caller can wait for
     * or cancel the scheduled work.
     */
    Future<?> scheduleRecognition(List<Integer> phrases, boolean parseResults);

    int getCurrentIndex();

    Phrase getCurrentPhrase();

    Phrase getPreviousPhrase();

    Phrase moveToNext();

    ArrayList<Phrase> getPhrases();

    SparseArray<RecognizeSpeakingResult> getResults();

    void prepare() throws IOException;

    /**
     * Both prepare and saveSession declare IOException, which callers must handle.
     */
    void saveSession() throws IOException;

    boolean hasNext();

    boolean isFinished();

    boolean isCompleted();

    boolean hasResult();

    boolean shouldRetry();

    int getTimeoutMillis();

    class RecognizedText {
        public final String text;

        public RecognizedText(String text) {
            this.text = text;
        }
    }

    /**
     * Marker classes with no fields, so only their type distinguishes them.
     */
    class WaitingState {

    }

    class CompletedState {

    }

    class CancelledState {

    }
}
