/*
 * Declares play and stop click handlers for the monologue hint view.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.view.hint;

public interface MonologueHintCallback {

    void onPlayClick();
    void onStopClick();
}
