package jp.prideno.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the recognizer's raw recording (16 kHz, 16-bit mono PCM) into a WAV file that a player can
 * play.
 */
public final class WavConverter {

    private static final int SAMPLE_RATE = 16000;

    private WavConverter() {
    }

    /**
     * @return true when the WAV file was written; the raw file is deleted then
     */
    public static boolean convertToWav(String rawPath, String wavPath) {
        File raw = new File(rawPath);
        if (!raw.isFile()) {
            return false;
        }
        int length = (int) raw.length();
        try (InputStream in = new FileInputStream(raw); OutputStream out = new FileOutputStream(wavPath)) {
            out.write("RIFF".getBytes("US-ASCII"));
            writeInt(out, 36 + length);
            out.write("WAVEfmt ".getBytes("US-ASCII"));
            writeInt(out, 16);
            writeShort(out, 1);
            writeShort(out, 1);
            writeInt(out, SAMPLE_RATE);
            writeInt(out, SAMPLE_RATE * 2);
            writeShort(out, 2);
            writeShort(out, 16);
            out.write("data".getBytes("US-ASCII"));
            writeInt(out, length);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return false;
        }
        raw.delete();
        return true;
    }

    private static void writeInt(OutputStream out, int value) throws IOException {
        writeShort(out, value);
        writeShort(out, value >>> 16);
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xff);
        out.write((value >>> 8) & 0xff);
    }
}
