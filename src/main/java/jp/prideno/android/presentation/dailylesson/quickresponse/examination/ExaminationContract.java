/*
 * Combines QuickResponseCallback and MonologueHintCallback into one type, which
 * ExaminationPresenter implements, and adds no methods of its own.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

import jp.prideno.android.presentation.dailylesson.quickresponse.input.callback.QuickResponseCallback;
import jp.prideno.android.presentation.dailylesson.quickresponse.view.hint.MonologueHintCallback;

public interface ExaminationContract extends QuickResponseCallback, MonologueHintCallback {
}
