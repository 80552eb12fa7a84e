package jp.prideno.android.model.usecase;

import jp.prideno.android.usecase.Stopwatch;

/**
 * The clock of a whole training: started with its first question, paused with the screen, and
 * stopped to give the elapsed time that the result reports.
 */
public interface LessonTimer extends Stopwatch {
}
