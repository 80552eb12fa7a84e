/*
 * Drives the replay screen after the lesson. loadPhrases gives phrases and results to the playback
 * queue, and each Started event advances the queue to the next result, scrolls to it and plays it,
 * until the queue completes. Phrase voice and result voice use a separate audio player and stop
 * the queue first, so only one source plays at a time. Finishing stops the stopwatch and, when the
 * poster is synced, fetches a tally and posts a comment. FetchError, ResultReady and SubmitError
 * each end in judge, which produces the score.
 */
package jp.prideno.android.narikiri.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import jp.prideno.android.R;
import jp.prideno.android.SharedInstanceHolder;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.entity.PronounceMovie;
import jp.prideno.android.domain.valueobject.PhonemeError;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult;
import jp.prideno.android.usecase.AudioPlayer;
import jp.prideno.android.usecase.NarikiriSpeakingController;
import jp.prideno.android.usecase.Stopwatch;
import jp.prideno.android.usecase.StudyplusSubmitter;
import jp.prideno.android.presentation.activity.MovieActivity;
import jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.ReplayFragment;

public class ReplayPresenter {

    private NarikiriSpeakingController playbackQueue;
    private AudioPlayer voicePlayer;
    private Stopwatch stopwatch;
    private StudyplusSubmitter commentPoster;

    private ReplayFragment fragment;
    private List<PronounceMovie> movies;
    /**
     * Record what was playing at pauseAll, so resumeAll restarts only those sources. Each flag is
     * cleared when it is used.
     */
    private boolean playlistWasPlaying = false;
    private boolean voiceWasPlaying = false;
    private long storedElapsedMs = 0L;
    private long movieElapsedMs = 0L;
    /**
     * Set only in onFinishPressed, so it is 0 until finish is pressed.
     */
    private long timerElapsedMs = 0L;

    public ReplayPresenter(NarikiriSpeakingController playbackQueue,
                           AudioPlayer voicePlayer,
                           Stopwatch stopwatch,
                           StudyplusSubmitter commentPoster,
                           Tracker analytics) {
        this.playbackQueue = playbackQueue;
        this.voicePlayer = voicePlayer;
        this.stopwatch = stopwatch;
        this.commentPoster = commentPoster;
    }

    /**
     * For example, 120000 ms stored from the speaking screen plus 60000 ms on this screen's
     * stopwatch plus 15000 ms of movies gives 195000 ms.
     */
    private long totalElapsedMs() {
        return storedElapsedMs + timerElapsedMs + movieElapsedMs;
    }

    private void updatePlayButton() {
        if (playbackQueue.isPlaying()) {
            fragment.showStopState();
        } else {
            fragment.showPlayState();
        }
    }

    public String findMovieReferenceId(String errorId) {
        if (TextUtils.isEmpty(errorId) || movies == null) {
            return null;
        }
        for (PronounceMovie movie : movies) {
            if (errorId.equals(movie.getErrorId())) {
                return movie.getMovieReferenceId();
            }
        }
        return null;
    }

    public void onMovieResult(int requestCode, int resultCode, Intent data) {
        // 8000: MovieActivity のリクエストコード
        if (requestCode == 8000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                movieElapsedMs += data.getLongExtra("MovieElapsedTimeMilliseconds", 0L);
            }
        }
    }

    public void showPhonemeError(String phraseId, PhonemeError phonemeError) {
        fragment.showPhonemeErrorDialog(phraseId, phonemeError);
    }

    public void openMovie(String errorId) {
        fragment.startActivityForResult(MovieActivity.createIntent(fragment.getContext(), errorId),
                8000);
    }

    /**
     * Stops the queue and its display before playing one phrase, then syncs the play button with
     * the queue's now-stopped state.
     */
    public void playPhraseVoice(Phrase phrase) {
        playbackQueue.stop();
        fragment.stopPlayback();
        try {
            voicePlayer.playPhrase(phrase);
        } catch (IOException e) {
            fragment.showMessage(R.string.dailylesson_narikiri_speaking_replay__cant_play_voice);
        }
        updatePlayButton();
    }

    /**
     * The single-voice player is always stopped first. On an IOException the queue and the
     * fragment are reset, and the method returns before updatePlayButton.
     */
    public void togglePlayback() {
        voicePlayer.stop();
        if (playbackQueue.isPlaying()) {
            playbackQueue.pause();
        } else {
            try {
                playbackQueue.playCurrent();
            } catch (IOException e) {
                fragment.showMessage(R.string.dailylesson_narikiri_speaking_replay__cant_play_voice);
                fragment.stopPlayback();
                playbackQueue.stop();
                return;
            }
            fragment.scrollToResult(playbackQueue.getCurrentNumber());
        }
        updatePlayButton();
    }

    public void playResultVoice(RecognizeSpeakingResult result) {
        playbackQueue.stop();
        fragment.stopPlayback();
        try {
            voicePlayer.evaluateSpeech(result);
        } catch (IOException e) {
            fragment.showMessage(R.string.dailylesson_narikiri_speaking_replay__cant_play_voice);
        }
        updatePlayButton();
    }

    /**
     * Called before onFinishPressed, this total has no screen stopwatch time, because
     * timerElapsedMs is still 0.
     */
    public void reportElapsedTime() {
        fragment.showProgress();
        playbackQueue.judge(totalElapsedMs());
    }

    public void onFinishPressed() {
        fragment.showProgress();

        // The stopwatch is stopped before branching, so every total computed later includes this
        // screen's time.
        timerElapsedMs = stopwatch.stop();

        if (commentPoster.isSynced()) {
            commentPoster.fetchSubmission();
        } else {
            playbackQueue.judge(totalElapsedMs());
        }
    }

    public void loadPhrases(List<Phrase> phrases, SparseArray<RecognizeSpeakingResult> results) {
        playbackQueue.setRecognitionResults(phrases, results);
        voicePlayer.prepare();

        if (! SharedInstanceHolder.getInstance().isRegistered(this)) SharedInstanceHolder.getInstance().register(this);
    }

    public void pauseAll() {
        if (stopwatch.isStarted()) {
            stopwatch.pause();
        }
        if (playbackQueue.isPlaying()) {
            playbackQueue.pause();
            playlistWasPlaying = true;
        }
        if (voicePlayer.isPlaying()) {
            voicePlayer.pause();
            voiceWasPlaying = true;
        }
        // Unregistering stops queue and poster events from reaching the presenter while it is
        // paused; resumeAll registers again.
        SharedInstanceHolder.getInstance().unregister(this);
    }

    public void resumeAll() {
        if (! SharedInstanceHolder.getInstance().isRegistered(this)) SharedInstanceHolder.getInstance().register(this);

        if (stopwatch.isStarted()) {
            stopwatch.resume();
        }
        if (playlistWasPlaying) {
            playlistWasPlaying = false;
            // The queue is resumed through prepare(), while the voice player resumes through
            // play().
            playbackQueue.prepare();
        }
        if (voiceWasPlaying) {
            voiceWasPlaying = false;
            voicePlayer.play();
        }
    }

    public void setStoredElapsedMs(long elapsedMs) {
        this.storedElapsedMs = elapsedMs;
    }

    public void setFragment(ReplayFragment fragment) {
        this.fragment = fragment;
    }

    public void setMovies(List<PronounceMovie> movies) {
        this.movies = movies;
    }

    /**
     * The last Started event completes the queue and returns the fragment to the play state
     * instead of playing further.
     */
    public void onEventMainThread(NarikiriSpeakingController.Started event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        if (playbackQueue.hasNext()) {
            playbackQueue.moveToNext();
            fragment.scrollToResult(playbackQueue.getCurrentNumber());
            try {
                playbackQueue.playCurrent();
            } catch (IOException e) {
                fragment.showMessage(R.string.dailylesson_narikiri_speaking_replay__cant_play_voice);
                fragment.stopPlayback();
                playbackQueue.stop();
            }
        } else {
            playbackQueue.complete();
            fragment.stopPlayback();
            fragment.showPlayState();
        }
    }

    public void onEventMainThread(NarikiriSpeakingController.Completed event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.enablePlayButton();
        // The stopwatch starts on the first Completed event only; later ones leave it running.
        if (!stopwatch.isStarted()) {
            stopwatch.start();
        }
    }

    public void onEventMainThread(NarikiriSpeakingController.LoadError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.showRetryDialog();
    }

    public void onEventMainThread(StudyplusSubmitter.Tally event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        // Locale.US keeps the correct and total counts formatted the same on every device locale
        // before the comment is set with the total time.
        String format = fragment.getString(R.string.studyplus__send_comment__daily_lesson_format);
        commentPoster.setResult(
                String.format(Locale.US, format,
                        event.correct,
                        event.total,
                        fragment.getString(R.string.studyplus__send_title__narikiri_speaking)),
                totalElapsedMs());
    }

    public void onEventMainThread(StudyplusSubmitter.FetchError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        playbackQueue.judge(totalElapsedMs());
    }

    public void onEventMainThread(StudyplusSubmitter.ResultReady event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        playbackQueue.judge(totalElapsedMs());
    }

    public void onEventMainThread(StudyplusSubmitter.SubmitError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        playbackQueue.judge(totalElapsedMs());
    }

    public void onEventMainThread(NarikiriSpeakingController.ScoreReady event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.hideProgress();
        fragment.showResultScore(event.score, commentPoster.getResult(), totalElapsedMs());
    }

    /**
     * A Network error asks the user whether to discard; any other kind offers a retry.
     */
    public void onEventMainThread(NarikiriSpeakingController.ScoreError event) {
        SharedInstanceHolder.getInstance().removeStickyEvent(event);

        fragment.hideProgress();
        if (event.errorKind == ErrorKind.Network) {
            fragment.confirmDiscard();
        } else {
            fragment.showRetryDialog();
        }
    }
}
