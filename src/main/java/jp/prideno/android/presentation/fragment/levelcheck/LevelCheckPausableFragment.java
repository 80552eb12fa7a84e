/*
 * Gives level-check screens their pause dialog, built from this fragment and a bitmap captured
 * from the activity window's decor view.
 */
package jp.prideno.android.presentation.fragment.levelcheck;

import jp.prideno.android.presentation.dialog.levelcheck.LevelCheckPauseDialog;
import jp.prideno.android.presentation.fragment.PausableFragment;

public abstract class LevelCheckPausableFragment
        extends PausableFragment<LevelCheckPauseDialog> {
    @Override
    protected LevelCheckPauseDialog createPauseDialog() {
        return LevelCheckPauseDialog.newInstance(this, captureViewBitmap(getActivity().getWindow().getDecorView()));
    }
}
