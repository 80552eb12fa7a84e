/*
 * Supplies an AutoListeningPauseDialog targeted at this fragment as the pause dialog
 * PausableFragment asks for through createPauseDialog.
 */
package jp.prideno.android.presentation.fragment.autolistening;

import jp.prideno.android.presentation.fragment.PausableFragment;

public abstract class AutoListeningPausableFragment extends PausableFragment<AutoListeningPauseDialog> {

    @Override
    protected AutoListeningPauseDialog createPauseDialog() {
        return AutoListeningPauseDialog.newInstance(this);
    }
}
