/*
 * Single no-argument action; BackgroundTaskRunner implements it with a background load.
 */
package jp.prideno.android.usecase;

public interface AsyncAction {
    void execute();
}
