/*
 * Declares a single-method callback that receives one text string.
 */
package jp.prideno.android.usecase;

public interface StringCallback {

    void onTextReceived(String text);

}
