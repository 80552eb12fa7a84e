/*
 * Contract for speaking a lesson number, plus field-less event classes that implementations post
 * to report speech state.
 */
package jp.prideno.android.usecase;

public interface LessonSpeaker {
    void initialize();

    void speakLesson(int index);

    void release();

    void stop();

    class SpeechStarted {
    }

    class SpeechDone {
    }

    class SpeechError {
    }

    class SpeechInitFailed {
    }

    class SpeechReady {
    }
}
