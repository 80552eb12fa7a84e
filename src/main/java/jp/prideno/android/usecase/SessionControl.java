/*
 * A contract to reset some state and to ask whether it is completed.
 */
package jp.prideno.android.usecase;

public interface SessionControl {
    void reset();

    boolean isCompleted();
}
