/*
 * Adds nothing to PracticeActionListener; it names the item-level callbacks as their own type.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

public interface PracticeItemCallbacks extends PracticeActionListener {
}
