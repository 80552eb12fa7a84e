/*
 * Marker interface combining the quick-response and monologue-hint callbacks; it declares no
 * methods of its own.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.review;

import jp.prideno.android.presentation.dailylesson.quickresponse.input.callback.QuickResponseCallback;
import jp.prideno.android.presentation.dailylesson.quickresponse.view.hint.MonologueHintCallback;

public interface ReviewView extends QuickResponseCallback, MonologueHintCallback {
}
