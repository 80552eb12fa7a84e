/*
 * A single-method callback for saving a wantSkill value given as an int.
 */
package jp.prideno.android.usecase;

public interface ProgressCallback {
    void saveWantSkill(int wantSkill);
}
