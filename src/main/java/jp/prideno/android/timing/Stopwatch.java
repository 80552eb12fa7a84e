package jp.prideno.android.timing;

import android.os.SystemClock;

public class Stopwatch {

    private long startTime = 0;
    private long accumulated = 0;
    private boolean running = false;

    /**
     * Get the elapsed time from start of the stopwatch
     *
     * @return - Returns elapsed time. If it is not counting, the accumulated time is returned.
     */
    public long getElapsed() {
        // Only the open span since the last start or resume is added. While paused, accumulated
        // already holds the whole total.
        if (isRunning() && running) {
            return accumulated + getUptime() - startTime;
        }
        return accumulated;
    }

    /**
     * Returns the state of the stopwatch
     *
     * @return - Returns true if it has been started and not stopped
     */
    public boolean isRunning() {
        // This stays true while paused, because only stop and reset clear startTime. An uptime of
        // zero would read as not started.
        return startTime > 0;
    }

    /**
     * Pause the stopwatch
     */
    public void pause() {
        if (!isRunning() || !running) {
            return;
        }
        accumulated += (getUptime() - startTime);
        running = false;
    }

    /**
     * Reset the states of the stopwatch.
     */
    public void reset() {
        startTime = 0;
        accumulated = 0;
        running = false;
    }

    /**
     * Resume the stopwatch
     */
    public void resume() {
        if (!isRunning() || running) {
            return;
        }
        // The span restarts from now, so time spent paused is never counted.
        startTime = getUptime();
        running = true;
    }

    /**
     * Start the stopwatch
     */
    public void start() {
        // Start always discards earlier totals, even if the stopwatch is already counting.
        accumulated = 0;
        startTime = getUptime();
        running = true;
    }

    /**
     * Stop the stopwatch
     *
     * @return - Returns the elapsed time from the start
     */
    public long stop() {
        if (isRunning()) {
            if (running) {
                accumulated += (getUptime() - startTime);
            }
            // With startTime cleared, resume does nothing until start is called again.
            startTime = 0;
            running = false;
        }
        return accumulated;
    }

    private long getUptime() {
        return SystemClock.uptimeMillis();
    }
}
