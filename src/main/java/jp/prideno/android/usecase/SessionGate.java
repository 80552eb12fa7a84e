/*
 * Declares a gate with an enabled check and a clear operation.
 */
package jp.prideno.android.usecase;

public interface SessionGate {
    boolean isEnabled();
    void clear();
}
