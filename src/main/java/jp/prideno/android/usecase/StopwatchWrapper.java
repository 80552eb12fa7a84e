/*
 * One timing.Stopwatch serves three interfaces: Stopwatch, LessonTimer and StudyTimer. Whichever
 * interface a caller holds, every call acts on the same elapsed-time state.
 */
package jp.prideno.android.usecase;

/**
 * Adapts timing.Stopwatch to Stopwatch. Each call delegates one-to-one, so pause, resume and
 * elapsed-time rules are those of timing.Stopwatch.
 */
public class StopwatchWrapper implements Stopwatch, jp.prideno.android.model.usecase.LessonTimer, jp.prideno.android.model.usecase.StudyTimer {
    /**
     * Each wrapper creates its own instance, so separate wrappers never share timing state.
     */
    private jp.prideno.android.timing.Stopwatch stopwatch = new jp.prideno.android.timing.Stopwatch();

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
