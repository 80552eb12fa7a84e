/*
 * Wraps an Android TextToSpeech engine that speaks "Lesson N" and reports progress as sticky
 * events. initialize() must run first: it creates the engine through the factory and waits for the
 * asynchronous init callback. On success the callback sets US English and posts SpeechReady; on
 * failure it clears the engine and posts SpeechInitFailed. Each speakLesson call reinstalls the
 * utterance listener and then speaks, posting SpeechError on any failed step. After release()
 * clears the engine, speakLesson only reports an error until initialize() runs again.
 */
package jp.prideno.android.usecase;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Locale;

import jp.prideno.android.speech.TextToSpeechFactory;

public class TextToSpeechSpeaker implements LessonSpeaker {
    private Context context;
    /**
     * Null before initialize(), after a failed init and after release(); speakLesson, stop and
     * release check it before use.
     */
    private TextToSpeech tts;
    private TextToSpeechFactory ttsFactory;
    private de.greenrobot.event.EventBus eventBus;


    public TextToSpeechSpeaker(Context context, TextToSpeechFactory ttsFactory, de.greenrobot.event.EventBus eventBus) {
        this.context = context;
        this.ttsFactory = ttsFactory;
        this.eventBus = eventBus;
    }

    @SuppressWarnings("deprecation")
    private int setUtteranceListener() {
        // API 15 and above get a progress listener with start, done and error callbacks; older
        // versions get only a completion listener and never post SpeechStarted or SpeechError from
        // the engine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    eventBus.postSticky(new SpeechStarted());
                }

                @Override
                public void onDone(String utteranceId) {
                    eventBus.postSticky(new SpeechDone());
                }

                @Override
                public void onError(String utteranceId) {
                    eventBus.postSticky(new SpeechError());
                }

                @Override
                public void onError(String utteranceId, int errorCode) {
                    eventBus.postSticky(new SpeechError());
                }
            });

        }
        // Reached only below API 15, because the branch above returns.
        return tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
            @Override
            public void onUtteranceCompleted(String utteranceId) {
                eventBus.postSticky(new LessonSpeaker.SpeechDone());
            }
        });
    }

    @SuppressWarnings("deprecation")
    private int speakLessonNumber(int lessonNo) {
        // For speakLesson(3) the spoken text is "Lesson 3".
        String lesson = "Lesson " + lessonNo;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Bundle bundle = new Bundle();
            // An utterance id is set because the engine reports utterance callbacks only for
            // utterances that carry one; the same fixed id is used every time.
            bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "jp.android.prideno.unique.utterance.id");
            // QUEUE_FLUSH drops anything still queued or speaking, so a new call interrupts the
            // previous lesson number.
            return tts.speak(lesson, TextToSpeech.QUEUE_FLUSH, bundle, bundle.getString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID));
        }

        // Below API 21 the same id is passed through the older HashMap overload.
        final HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "jp.android.prideno.unique.utterance.id");
        return tts.speak(lesson, TextToSpeech.QUEUE_FLUSH, params);
    }

    @Override
    public void initialize() {
        // onInit runs asynchronously after create returns; on failure it nulls tts, so later
        // speakLesson calls take the null branch.
        tts = ttsFactory.create(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.US);
                    eventBus.postSticky(new SpeechReady());
                } else {
                    tts = null;
                    FirebaseCrashlytics.getInstance().recordException(new Exception("PlayLessonNumberUseCase requestPrepare init failed"));
                    eventBus.postSticky(new SpeechInitFailed());
                }
            }
        });
    }

    @Override
    public void speakLesson(int lessonNo) {
        // Each failure path records to Crashlytics and posts SpeechError, then returns so the
        // later steps are skipped.
        if (tts == null) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("PlayLessonNumberUseCase null textToSpeech failed: play lesson " + lessonNo));
            eventBus.postSticky(new SpeechError());
            return;
        }
        // The listener is set before speaking so that callbacks for this utterance are delivered
        // to it.
        if (setUtteranceListener() == TextToSpeech.ERROR) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("PlayLessonNumberUseCase setUpUtteranceProgressListener failed: play lesson " + lessonNo));
            eventBus.postSticky(new SpeechError());
            return;
        }
        if (speakLessonNumber(lessonNo) == TextToSpeech.ERROR) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("PlayLessonNumberUseCase speak failed: play lesson " + lessonNo));
            eventBus.postSticky(new SpeechError());
            return;
        }
    }

    @Override
    public void release() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }

    @Override
    public void stop() {
        // stop() leaves the engine allocated; only release() frees it.
        if (tts != null && tts.isSpeaking()) {
            tts.stop();
        }
    }
}
