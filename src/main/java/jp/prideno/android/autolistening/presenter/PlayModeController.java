/*
 * Keeps the current play mode, Sequence by default, and relays choices to the play-mode dialog: a
 * different mode is passed to the dialog to select, and the current mode just closes it. setDialog
 * must be called first.
 */
package jp.prideno.android.autolistening.presenter;

import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.presentation.dialog.autolistening.ControlPlayModeDialog;

public class PlayModeController {

    private PlayMode playMode;

    private ControlPlayModeDialog dialog;

    public PlayModeController() {
        playMode = PlayMode.Sequence;
    }

    /**
     * The stored mode changes only here, after the dialog has applied it.
     */
    public void applyPlayMode(PlayMode playMode) {
        dialog.applyPlayMode(playMode);
        this.playMode = playMode;
    }

    public void changePlayMode(PlayMode newPlayMode) {
        if (this.playMode != newPlayMode) {
            dialog.selectPlayMode(newPlayMode);
        } else {
            dialog.cancelDialog();
        }

    }

    public void setDialog(ControlPlayModeDialog view) {
        this.dialog = view;
    }
}
