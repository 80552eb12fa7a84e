/*
 * Records one attempt at a phrase to an audio file and reports a result to the listener, with
 * every word scored 1 and no phoneme errors. recognize must come first, since it sets the phrase,
 * file path and recorder used by later calls. start schedules the recording after a short delay,
 * and pause stops it and delivers the result. cancel and release stop without a result.
 * isRecording turns true as soon as start is called, before the recorder has actually begun.
 */
package jp.prideno.android.usecase

import android.os.SystemClock
import android.util.SparseArray
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.io.IOException
import java.util.concurrent.TimeUnit
import jp.prideno.android.infra.audio.AudioRecorder
import jp.prideno.android.domain.entity.Phrase
import jp.prideno.android.domain.valueobject.PhonemeError
import jp.prideno.android.domain.valueobject.RecognizeSpeakingError
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult
import jp.prideno.android.domain.valueobject.ScoreOfWord

internal class SpeakingRecognizer : SpeakingContract {

    private val disposables = CompositeDisposable()

    /**
     * Set by recognize, which creates a new recorder for the given path on each call.
     */
    private lateinit var mediaRecorder: AudioRecorder
    private lateinit var phrase: Phrase
    private lateinit var recordFilePath: String

    private var isRecording = false // is starting or recording
    /**
     * Both are uptime in milliseconds, and their difference becomes the result's recorded
     * duration.
     */
    private var recordStartTime = 0L
    private var recordStopTime = 0L
    /**
     * Optional; with no listener set, events and results are silently dropped.
     */
    private var listener: SpeakingContract.SpeakingListener? = null

    override fun recognize(phrase: Phrase, recordFilePath: String) {
        this.phrase = phrase
        this.recordFilePath = recordFilePath
        mediaRecorder = AudioRecorder(recordFilePath)
    }

    override fun start() {
        isRecording = true
        scheduleStart()
    }

    override fun isRunning(): Boolean {
        return isRecording
    }

    /**
     * The delayed Completable completes on RxJava's computation scheduler, so the recorder starts
     * and onUtteranceStarted is delivered on that thread. The subscription joins disposables, so
     * cancel or release can drop it before it fires.
     */
    private fun scheduleStart() {
        // recording starts once the short wait has passed
        Completable.complete().delay(500, TimeUnit.MICROSECONDS)
            .subscribeBy(
                onError = { listener?.onError(RecognizeSpeakingError.AudioError) },
                onComplete = {
                    try {
                        // The start time is taken before the recorder starts, so the reported
                        // duration includes the recorder's startup.
                        recordStartTime = SystemClock.uptimeMillis()
                        mediaRecorder.start() // <- IOException
                        listener?.onUtteranceStarted()
                    } catch (e: IOException) {
                        listener?.onError(RecognizeSpeakingError.AudioError)
                    }
                }
            ).addTo(disposables)
    }

    override fun pause() {
        isRecording = false
        stopRecording()
    }

    /**
     * Tells the listener the utterance ended and stamps the stop time. It then stops and releases
     * the recorder before building the result.
     */
    private fun stopRecording() {
        listener?.onUtteranceEnded()
        recordStopTime = SystemClock.uptimeMillis()
        mediaRecorder.stop()
        mediaRecorder.release()
        notifyResult()
    }

    /**
     * Each grammar word gets a ScoreOfWord keyed by its index with score 1f, so grammars [a, b]
     * give entries 0 and 1. Duration is stop minus start, so a start at 1200 ms and a stop at 4200
     * ms report 3000.
     */
    private fun notifyResult() {
        val grammars = phrase.grammars

        val scoresOfWords = SparseArray<ScoreOfWord>()
        grammars.forEachIndexed { i, word ->
            scoresOfWords.put(
                i,
                ScoreOfWord(
                    i,
                    word,
                    1f
                )
            )
        }

        val phonemeErrors = SparseArray<PhonemeError>()

        val result = RecognizeSpeakingResult(
            phrase,
            scoresOfWords,
            phonemeErrors,
            recordFilePath,
            recordStopTime - recordStartTime,
            true
        )
        listener?.onResult(result)
    }

    override fun setListener(listener: SpeakingContract.SpeakingListener) {
        this.listener = listener
    }

    /**
     * Unlike pause, this sends neither onUtteranceEnded nor a result.
     */
    override fun cancel() {
        isRecording = false
        // drops a pending start, and stops and releases a recorder that has started
        disposables.clear()
        if (::mediaRecorder.isInitialized && mediaRecorder.isRecording) {
            mediaRecorder.stop()
            mediaRecorder.release()
        }
    }

    /**
     * Behaves the same as cancel, and the listener stays set.
     */
    override fun release() {
        isRecording = false
        disposables.clear()
        if (::mediaRecorder.isInitialized && mediaRecorder.isRecording) {
            mediaRecorder.stop()
            mediaRecorder.release()
        }
    }
}
