/*
 * Shows a full-screen, transparent dialog with a white balloon around a play-mode picker, the
 * balloon's arrow pointing at a position given to newInstance. The arguments bundle carries the
 * current mode, the arrow coordinates and the training type; onAttach reads them back, injects the
 * presenter if needed and takes the target fragment as listener. In onCreateDialog each mode
 * picked in the view goes to the presenter through changePlayMode, and the presenter then gets the
 * starting mode through applyPlayMode. The dialog's applyPlayMode updates the picker, while
 * selectPlayMode and cancelDialog notify the listener and then call onDismiss. A click on the
 * container or a back-key release cancels.
 */
package jp.prideno.android.presentation.dialog.autolistening;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.domain.valueobject.PlayModeIncludedTrainingType;
import jp.prideno.android.presentation.view.ballon.BalloonLayout;
import jp.prideno.android.presentation.view.playmode.ControlPlayModeView;
import jp.prideno.android.autolistening.presenter.PlayModeController;

public class ControlPlayModeDialog extends DialogFragment {

    /**
     * Package-visible so the members injector can assign it; null until onAttach performs the
     * injection.
     */
    PlayModeController presenter;

    private ControlPlayModeDialogListener listener;

    private RelativeLayout container;
    private ControlPlayModeView playModeView;
    private PlayMode playMode;
    private PlayModeIncludedTrainingType includedTrainingType;
    /**
     * Arrow tip coordinates in the container's pixel space: the X places the balloon horizontally
     * and the Y sets its top margin.
     */
    private int arrowPosX;
    private int arrowPosY;

    /**
     * Values go into the arguments bundle so they are kept if the fragment is recreated; onAttach
     * reads them back under the same four keys.
     */
    public static ControlPlayModeDialog newInstance(
            Fragment target,
            PlayMode playMode,
            int arrowPosX,
            int arrowPosY,
            PlayModeIncludedTrainingType type) {
        ControlPlayModeDialog dialog = new ControlPlayModeDialog();
        dialog.setTargetFragment(target, 0);
        Bundle args = new Bundle();
        args.putSerializable("PLAY_MODE", playMode);
        args.putInt("ARROW_POS_X", arrowPosX);
        args.putInt("ARROW_POS_Y", arrowPosY);
        args.putSerializable("PLAY_MODE_INCLUDED_TRAINING_TYPE", type);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Notifies the listener first, then calls onDismiss directly with the current dialog rather
     * than calling dismiss.
     */
    public void cancelDialog() {
        if (listener != null) {
            listener.onDialogCancelled(this);
        }
        onDismiss(getDialog());
    }

    /**
     * Reports the chosen mode to the listener, then takes the same onDismiss path as cancelDialog.
     */
    public void selectPlayMode(PlayMode playMode) {
        if (listener != null) {
            listener.onPlayModeSelected(this, playMode);
        }
        onDismiss(getDialog());
    }

    /**
     * Only changes what the picker shows; playModeView exists only after onCreateDialog has run.
     */
    public void applyPlayMode(PlayMode playMode) {
        playModeView.setPlayMode(playMode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // read arguments.
        Bundle args = getArguments();
        // The keys must match the ones written in newInstance, or the fields get null or 0.
        playMode = (PlayMode) args.getSerializable("PLAY_MODE");
        arrowPosX = args.getInt("ARROW_POS_X");
        arrowPosY = args.getInt("ARROW_POS_Y");
        includedTrainingType =
                (PlayModeIncludedTrainingType) args.getSerializable("PLAY_MODE_INCLUDED_TRAINING_TYPE");

        // Injection runs only while presenter is null, so reattaching keeps the presenter already
        // set.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectControlPlayModeDialog(this);
            presenter.setDialog(this);
        }

        Fragment target = getTargetFragment();
        if (target != null) {
            if (target instanceof ControlPlayModeDialogListener) {
                listener = (ControlPlayModeDialogListener) target;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog with DialogTheme instead of the default; requestFeature must precede
        // setContentView.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_control_playmode);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // bind view
        container = (RelativeLayout) dialog.findViewById(R.id.container);

        // set balloon view
        BalloonLayout balloon = new BalloonLayout(getActivity().getApplicationContext());
        balloon.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        balloon.setBackgroundColor(Color.WHITE);
        // The balloon's size is known only after it has been measured, so its position is worked
        // out in a global layout callback.
        balloon.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    // Lets the placement run on the first layout only; the listener is never
                    // removed, so later passes, including the one the new layout params trigger,
                    // return at once.
                    private boolean layoutPending = true;

                    @Override
                    public void onGlobalLayout() {
                        if (layoutPending) {
                            layoutPending = false;
                            // One margin dimension serves both as the minimum gap at the
                            // container's sides and as the gap between balloon bottom and
                            // arrowPosY.
                            int containerMarginHorizontal =
                                    getActivity().getResources().getDimensionPixelSize(R.dimen.margin);
                            int halfBalloonWidth = balloon.getMeasuredWidth() / 2;
                            // The balloon is centred on the arrow: with width 200 and arrowPosX
                            // 500, left is 400 and the arrow offset is 100, the middle.
                            int balloonAjustedLeft = arrowPosX - halfBalloonWidth;
                            // horizontal position of the balloon's arrow, relative to its left edge
                            int balloonBottomPos = arrowPosX - balloonAjustedLeft;
                            // The left edge is clamped below the margin. With margin 16
                            // and arrowPosX 50 (left -50): left = 16, arrow offset = 34.
                            if (balloonAjustedLeft < containerMarginHorizontal) {
                                balloonBottomPos = arrowPosX - containerMarginHorizontal;
                                balloonAjustedLeft = containerMarginHorizontal;
                            }
                            // This runs after the left check and overrides it if both apply. With
                            // container 1080, width 200, margin 16 and arrowPosX 1050: left = 864,
                            // arrow offset = 186.
                            if (arrowPosX + halfBalloonWidth > container.getMeasuredWidth()) {
                                balloonAjustedLeft = container.getMeasuredWidth()
                                        - containerMarginHorizontal - balloon.getMeasuredWidth();
                                balloonBottomPos = (arrowPosX - (container.getMeasuredWidth()
                                        - containerMarginHorizontal - balloon.getMeasuredWidth()));
                            }
                            // Puts the balloon's bottom one margin above arrowPosY: with arrowPosY
                            // 900, margin 16 and height 300, the top margin is 584.
                            int marginTop = arrowPosY - containerMarginHorizontal -
                                    balloon.getMeasuredHeight();
                            RelativeLayout.LayoutParams params =
                                    (RelativeLayout.LayoutParams) balloon.getLayoutParams();
                            params.setMargins(balloonAjustedLeft, marginTop, 0, 0);
                            balloon.setLayoutParams(params);

                            // Passes the measured size and arrow offset to the balloon, then marks
                            // it for a new layout pass so it is redrawn with the arrow.
                            balloon.setBalloonBottom(balloon.getMeasuredWidth(),
                                    balloon.getMeasuredHeight(), balloonBottomPos);
                            balloon.forceLayout();
                        }
                    }
                });
        container.addView(balloon);
        // The picker is placed inside the balloon and configured for the training type read from
        // the arguments.
        playModeView = new ControlPlayModeView(getContext());
        balloon.addView(playModeView);

        // set up the play modes for the training type
        playModeView.setUpPlayModes(includedTrainingType);

        // set listener
        playModeView.setOnSelectPlayModeListener(new ControlPlayModeView.OnSelectPlayModeListener() {
            @Override
            public void onPlayModeSelected(PlayMode playMode) {
                // Selecting a mode does not close the dialog here; the choice only goes to the
                // presenter.
                presenter.changePlayMode(playMode);
            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on key release, so one back press cancels once; other keys return
                // false and keep their default handling.
                if (event.getAction() != KeyEvent.ACTION_UP) return false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        cancelDialog();
                        return true;
                    default:
                        return false;
                }
            }
        });

        // Runs after the picker is built, handing the presenter the starting mode taken from the
        // arguments.
        presenter.applyPlayMode(playMode);
        return dialog;
    }

    /**
     * Implemented by the target fragment; onAttach ignores a target that does not implement it,
     * and then no callback is sent.
     */
    public interface ControlPlayModeDialogListener {

        void onPlayModeSelected(ControlPlayModeDialog dialog, PlayMode playMode);

        void onDialogCancelled(ControlPlayModeDialog dialog);
    }
}
