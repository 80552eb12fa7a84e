/*
 * Contract for a session with lifecycle calls, a completion check and a retry-count limit.
 */
package jp.prideno.android.usecase;

public interface RecognitionSession {
    void prepare();
    void reset();
    void start();
    void stop();

    boolean isComplete();
    boolean isRetryLimitReached(int retryCount);
}
