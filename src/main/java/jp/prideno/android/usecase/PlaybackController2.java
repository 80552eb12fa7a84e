/*
 * Declares a stop action and a query for whether the controller is active.
 */
package jp.prideno.android.usecase;

public interface PlaybackController2 {

    void stop();
    boolean isActive();
}
