/*
 * Creates TextToSpeech engines through an instance method; the engine calls the listener when
 * initialization finishes.
 */
package jp.prideno.android.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

public class TextToSpeechFactory {

    public TextToSpeech create(Context context, TextToSpeech.OnInitListener listener) {
        return new TextToSpeech(context, listener);
    }
}
