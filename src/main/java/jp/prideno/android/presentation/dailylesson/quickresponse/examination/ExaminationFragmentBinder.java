/*
 * Injects the presenter into a MannerModeExaminationFragment by writing its presenter field
 * directly.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

public final class ExaminationFragmentBinder {
    public static void bindListener(MannerModeExaminationFragment fragment, ExaminationPresenter presenter) {
        fragment.presenter = presenter;
    }
}
