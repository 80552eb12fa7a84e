/*
 * Declares two callbacks: onTextReady receives a String, and onCancelled takes no arguments.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.input.callback;

public interface QuickResponseCallback {

    /**
     * @param text テキスト。
     */
    void onTextReady(String text);

    void onCancelled();
}
