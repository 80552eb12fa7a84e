/*
 * Declares timing controls, with elapsed time read in milliseconds.
 */
package jp.prideno.android.usecase;

public interface Stopwatch {

    void start();

    void pause();

    void resume();

    void reset();

    long getElapsedMillis();

    boolean isStarted();

    long stop();
}
