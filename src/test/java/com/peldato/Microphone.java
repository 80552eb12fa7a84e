package com.peldato;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;

/** Test audio: 16 kHz 16-bit PCM fed to Robolectric's microphone, and the host's part for the beeps. */
public final class Microphone {

    public static final int RATE = 16000;

    private Microphone() {
    }

    /** A 440 Hz tone of peak amplitude 12000 for ms milliseconds. */
    public static byte[] tone(int ms) {
        byte[] pcm = new byte[RATE * ms / 1000 * 2];
        for (int i = 0; i < pcm.length / 2; i++) {
            short s = (short) (12000 * Math.sin(2 * Math.PI * 440 * i / RATE));
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        return pcm;
    }

    public static byte[] silence(int ms) {
        return new byte[RATE * ms / 1000 * 2];
    }

    public static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    /** Every recording from now on hears pcm and then silence, at four times real speed. */
    public static void speak(byte[] pcm) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120, 0));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int position;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = position + i < pcm.length ? pcm[position + i] : 0;
                }
                position += size;
                try {
                    Thread.sleep(size * 1000L / (2 * RATE) / 4);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }
}
