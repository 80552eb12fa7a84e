/*
 * Declares stopping something and asking whether it is active.
 */
package jp.prideno.android.usecase;

public interface PlayerControls {
    void stop();

    boolean isActive();
}
