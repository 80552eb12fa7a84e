package jp.prideno.android.usecase;

import android.content.Context;
import android.os.SystemClock;
import android.util.SparseArray;

import com.peldato.ErrorTracer;
import com.peldato.ErrorTracer_Error;
import com.peldato.dsr.mobiletoolkit.AmiAgencyViewController;
import com.peldato.dsr.mobiletoolkit.AmiAgencyViewListener;

import java.util.ArrayList;

import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingSetting;
import jp.prideno.android.domain.valueobject.PhonemeError;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingError;
import jp.prideno.android.domain.valueobject.RecognizeSpeakingResult;
import jp.prideno.android.domain.valueobject.ScoreOfWord;
import jp.prideno.android.util.ErrorTracerMessages;
import jp.prideno.android.util.WavConverter;

public class PeldaToRecognizer implements
        SpeakingContract,
        AmiAgencyViewListener {

    private AmiAgencyViewController controller;
    private boolean cancelled = false;
    private boolean ready = false;
    private boolean pendingStart = false;
    private SpeakingListener callback;
    private Context context;
    private Phrase phrase;
    private long speechStartTime = 0L;
    private long speechEndTime = 0L;
    private String recordPath;
    private String tempRecordPath;

    public PeldaToRecognizer(Context context,
                              AmiAgencyViewControllerFactory controllerFactory,
                              boolean isOrganization,
                              NarikiriSpeakingSetting setting) {

        this.context = context;

        controller = controllerFactory.createController(this, isOrganization, setting);
    }

    @Override
    public void start() {

        // a start requested before setup is finished runs once setup is done
        if (ready) {

            cancelled = false;
            controller.resumePeldaTo();

        } else {

            pendingStart = true;

        }

    }

    @Override
    public void audioError() {

        controller.doCancelPeldaTo();

        if (callback != null && !cancelled) {

            callback.onError(RecognizeSpeakingError.AudioError);

        }

    }

    @Override
    public void recognize(Phrase phrase, String recordPath) {
        this.phrase = phrase;
        this.recordPath = recordPath;
        // the recorder writes to a temporary file first
        this.tempRecordPath = recordPath + "_tmp";

        controller.setRecordFile(tempRecordPath);

        controller.setGrammars(
                phrase.getGrammars().toArray(new String[phrase.getGrammars().size()]));

    }

    @Override
    public void setListener(SpeakingListener callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {

        cancelled = true;
        controller.cancelPeldaTo();
        controller.releasePeldaTo();

    }

    @Override
    public void clientError() {

        controller.doCancelPeldaTo();

        if (callback != null && !cancelled) {

            callback.onError(RecognizeSpeakingError.Unknown);

        }

    }

    @Override
    public boolean handleResultAccepted(String text, String data,
                                        String wordInfo,
                                        String scoreInfo,
                                        String detailInfo,
                                        String rawData) {

        if (!cancelled) {

            if (callback != null) {

                if (text == null || scoreInfo == null) {

                    callback.onError(RecognizeSpeakingError.Unknown);

                } else {

                    try {

                        // entries of the form "word:score" separated by '|'
                        String[] scoreItems = text.split("\\|");
                        SparseArray<ScoreOfWord> scores = new SparseArray<>();

                        long duration = speechEndTime - speechStartTime;

                        for (int i = 0; i < scoreItems.length; i++) {

                            String[] item = scoreItems[i].split(":");

                            scores.put(i, new ScoreOfWord(i, item[0], Float.parseFloat(item[1])));

                        }

                        String[] scoreInfoItems = scoreInfo.split("\\|");

                        boolean complete =
                                scoreInfoItems[scoreInfoItems.length - 1].equals("complete");

                        SparseArray<PhonemeError> errors = new SparseArray<>();

                        String[] rawDataItems = rawData.split("\\u0004");

                        if (rawDataItems.length >= 4) {

                            for (ErrorTracer_Error err : ErrorTracer.getInstance()
                                    .evaluate(rawDataItems[3])) {

                                int wordIndex = err.getWordIndex();

                                errors.put(
                                        wordIndex,
                                        new PhonemeError(
                                                wordIndex,
                                                err.getExplanation(),
                                                ErrorTracerMessages.getTracerMessage(
                                                        context, err.getErrorId()),
                                                err.getErrorId(),
                                                err.getEvaluation()));

                            }

                        }

                        if (recordPath != null) {

                            boolean native16bit = WavConverter.convertToWav(tempRecordPath, recordPath);

                            if (!native16bit) {

                                callback.onResult(
                                        new RecognizeSpeakingResult(
                                                phrase, scores, errors, null, duration, complete));

                            } else {

                                callback.onResult(
                                        new RecognizeSpeakingResult(
                                                phrase, scores, errors, recordPath, duration, complete));

                            }

                        } else {

                            callback.onResult(
                                    new RecognizeSpeakingResult(
                                            phrase, scores, errors, null, duration, complete));

                        }

                    } catch (Exception e) {

                        callback.onError(RecognizeSpeakingError.Unknown);

                    }

                }

            }

        }

        return false;
    }

    @Override
    public boolean handleResultRejected(int reason) {

        controller.doCancelPeldaTo();

        if (callback != null && !cancelled) {

            callback.onError(RecognizeSpeakingError.RecognizeError);

        }

        return true;
    }

    @Override
    public void nbestResultAccepted(ArrayList<String> arrayList) {

    }

    @Override
    public boolean isRunning() {
        return controller.isResumed();
    }

    @Override
    public void libraryLoadFailed(Exception e) {

        if (callback != null && !cancelled) {

            callback.onError(RecognizeSpeakingError.Unknown);

        }

    }

    @Override
    public void networkError() {

        controller.doCancelPeldaTo();

        if (callback != null && !cancelled) {

            callback.onError(RecognizeSpeakingError.NetworkError);

        }

    }

    @Override
    public void pause() {
        controller.pausePeldaTo();
    }

    @Override
    public void release() {
        controller.releasePeldaTo();
    }

    @Override
    public void resultCanceled() {

        if (callback != null && !cancelled) {

            callback.onCanceled();

        }

    }

    @Override
    public void resultCreated() {

    }

    @Override
    public void resultUpdate(ArrayList<String> result) {
    }

    @Override
    public void resumeFinished(Exception e) {

    }

    @Override
    public void serverError() {

        controller.doCancelPeldaTo();

        if (callback != null && !cancelled) {

            callback.onError(RecognizeSpeakingError.ServerError);

        }

    }

    @Override
    public void setupFinished() {

        ready = true;

        if (pendingStart) {

            pendingStart = false;
            start();

        }

    }

    @Override
    public void showError(int code) {
    }

    @Override
    public void statusChanged(int status, String info) {

    }

    @Override
    public void utteranceEnded() {

        speechEndTime = SystemClock.uptimeMillis();

        if (callback != null && !cancelled) {

            callback.onUtteranceEnded();

        }

    }

    @Override
    public void utteranceOver() {

    }

    @Override
    public void utteranceStarted() {

        speechStartTime = SystemClock.uptimeMillis();

        if (callback != null && !cancelled) {

            callback.onUtteranceStarted();

        }

    }

    @Override
    public void utteranceTooLong() {

    }

    @Override
    public void utteranceTooLoud() {

    }

    @Override
    public void volumeChanged(int volume) {

    }

}
