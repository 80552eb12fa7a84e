/*
 * Wraps one MediaRecorder that records microphone audio as MPEG-4 into a fixed file and tracks a
 * recording flag. Call start, then stop, then release; after release the instance cannot record
 * again.
 */
package jp.prideno.android.infra.audio;

import android.media.MediaRecorder;

import java.io.IOException;

public class AudioRecorder {

    private MediaRecorder recorder;
    private String outputPath;
    private boolean recording;

    public AudioRecorder(String outputPath) {
        // The setters run in the order MediaRecorder requires: source first, then format, then
        // encoder and output file.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        recorder.setOutputFile(outputPath);
        this.outputPath = outputPath;
        this.recording = false;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public boolean isRecording() {
        return recording;
    }

    public void release() {
        recorder.release();
    }

    public void start() throws IOException {
        recording = true;
        recorder.prepare();
        recorder.start();
    }

    public void stop() throws RuntimeException {
        recording = false;
        recorder.stop();
    }
}
