/*
 * Adds no members; it is QuickResponseCallback under a practice-specific name.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

public interface PracticeView extends jp.prideno.android.presentation.dailylesson.quickresponse.input.callback.QuickResponseCallback {
}
