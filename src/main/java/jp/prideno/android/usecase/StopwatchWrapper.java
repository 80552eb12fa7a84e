package jp.prideno.android.usecase;

/**
 * Adapts TimeCounter to Stopwatch. Each call delegates one-to-one, so pause, resume and
 * elapsed-time rules are those of TimeCounter.
 */
public class StopwatchWrapper implements Stopwatch {
    private jp.prideno.android.common.timing.TimeCounter stopwatch = new jp.prideno.android.common.timing.TimeCounter();

    @Override
    public void resume() {
        stopwatch.resume();
    }

    @Override
    public long getElapsedMillis() {
        return stopwatch.getElapsed();
    }

    @Override
    public boolean isStarted() {
        return stopwatch.isRunning();
    }

    @Override
    public void pause() {
        stopwatch.pause();
    }

    @Override
    public void reset() {
        stopwatch.reset();
    }

    @Override
    public void start() {
        stopwatch.start();
    }

    @Override
    public long stop() {
        return stopwatch.stop();
    }
}
