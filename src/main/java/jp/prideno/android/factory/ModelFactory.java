/*
 * Creates a new AudioRecorder for the given file name on each call.
 */
package jp.prideno.android.factory;

import jp.prideno.android.infra.audio.AudioRecorder;

public class ModelFactory {

    public AudioRecorder create(String fileName) {
        return new AudioRecorder(fileName);
    }
}
