/*
 * Declares reading and setting a single on or off flag.
 */
package jp.prideno.android.usecase;

public interface ToggleSwitch {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
