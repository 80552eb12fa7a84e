/*
 * Contract for a single boolean flag that can be read and written.
 */
package jp.prideno.android.datasource;

public interface ToggleStore {
    boolean isEnabled();

    void setEnabled(boolean enabled);
}
