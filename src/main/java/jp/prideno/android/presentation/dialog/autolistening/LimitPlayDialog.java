/*
 * Reuses the lead-registration dialog and changes only its title and explanation to the
 * auto-listening limit-play strings; newInstance sets the target fragment with request code 0.
 */
package jp.prideno.android.presentation.dialog.autolistening;

import androidx.fragment.app.Fragment;

import jp.prideno.android.R;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;

public class LimitPlayDialog extends LeadRegistrationDialog {

    public static LimitPlayDialog newInstance(Fragment target) {
        LimitPlayDialog dialog = new LimitPlayDialog();
        dialog.setTargetFragment(target, 0);
        return dialog;
    }

    @Override
    public void setupTexts() {
        setTitleRes(R.string.autolistening_limit_play__title);
        setExplanationRes(R.string.autolistening_limit_play__explanation);
    }
}
