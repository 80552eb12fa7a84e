/*
 * Shows a speed picker in a balloon positioned above an anchor point in a full-screen, transparent
 * dialog. A picked speed goes to presenter.changeSpeed, and the dialog closes through
 * onSpeedSelected or dismiss. Both close paths share the dismissed flag, so whichever runs first
 * stops the presenter, notifies the optional listener once and closes the dialog. Taps on the
 * container and the back key both go through dismiss. The listener is set only when the target
 * fragment implements it, and every callback is skipped while it is null.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.presenter.ControlSpeedPresenter;
import jp.prideno.android.presentation.view.ballon.BalloonLayout;
import jp.prideno.android.presentation.view.speedcontrol.ControlSpeedView;

public class ControlSpeedDialog extends DialogFragment {

    @Inject ControlSpeedPresenter presenter;

    private ControlSpeedListener listener;
    private RelativeLayout container;
    private ControlSpeedView speedView;
    /**
     * Together with hasSlow, passed to speedView.setItemVisibility when the view is built.
     */
    private boolean hasFast;
    private boolean hasSlow;
    /**
     * Used as coordinates within the container: the balloon is centred on anchorX and sits above
     * anchorY.
     */
    private int anchorX;
    private int anchorY;
    /**
     * Set by whichever of onSpeedSelected or dismiss runs first; later calls return early, so stop
     * and the listener run at most once.
     */
    private boolean dismissed = false;

    public interface ControlSpeedListener {
        void onSpeedChanged(ControlSpeedDialog dialog, Speed speed);
        void onDismissed(ControlSpeedDialog dialog);
    }

    /**
     * The anchor and flags are stored in arguments under the keys that onAttach reads back.
     */
    public static ControlSpeedDialog newInstance(Fragment target, boolean hasFast, boolean hasSlow, int anchorX, int anchorY) {
        ControlSpeedDialog dialog = new ControlSpeedDialog();
        dialog.setTargetFragment(target, 0);
        Bundle args = new Bundle();
        args.putInt("ARROW_POS_X", anchorX);
        args.putInt("ARROW_POS_Y", anchorY);
        args.putBoolean("HAS_FAST", hasFast);
        args.putBoolean("HAS_SLOW", hasSlow);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Reports onSpeedChanged instead of onDismissed; it calls super.dismiss() because the
     * overridden dismiss() would return early once dismissed is true and never close the dialog.
     */
    public void onSpeedSelected(Speed speed) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        presenter.stop();
        if (listener != null) {
            listener.onSpeedChanged(this, speed);
        }
        ControlSpeedDialog.super.dismiss();
    }

    /**
     * speedView exists only after onCreateDialog, so the presenter must call this after the dialog
     * is built.
     */
    public void setCurrentSpeed(Speed speed) {
        speedView.setSpeed(speed);
    }

    /**
     * Container taps, the back key and outside callers all reach this guarded path, so the
     * listener gets exactly one onDismissed.
     */
    @Override
    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        presenter.stop();
        if (listener != null) {
            listener.onDismissed(this);
        }
        super.dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle args = getArguments();
        // Missing keys read as false and 0, so a dialog built without newInstance shows neither
        // optional item and is anchored at the origin.
        this.hasFast = args.getBoolean("HAS_FAST");
        this.hasSlow = args.getBoolean("HAS_SLOW");
        this.anchorX = args.getInt("ARROW_POS_X");
        this.anchorY = args.getInt("ARROW_POS_Y");

        if (presenter == null) {
            ((PrideNo) activity.getApplicationContext()).getAppComponent().injectControlSpeedDialog(this);
            presenter.setDialog(this);
        }

        Fragment target = getTargetFragment();
        // Unlike the other dialogs, a missing listener is allowed: nothing is thrown, and the
        // callbacks are simply skipped.
        if (target != null && target instanceof ControlSpeedListener) {
            this.listener = (ControlSpeedListener) target;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_control_speed);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        container = (RelativeLayout) dialog.findViewById(R.id.container);

        // The balloon is built in code and its size is known only after measuring, so it is placed
        // from a global layout listener.
        final BalloonLayout balloon = new BalloonLayout(getActivity().getApplicationContext());
        RelativeLayout.LayoutParams balloonLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        balloon.setLayoutParams(balloonLp);
        balloon.setBackgroundColor(android.graphics.Color.WHITE);
        balloon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Placement runs once, because setLayoutParams and forceLayout below cause more layout
            // passes that would otherwise fire this again.
            private boolean firstLayout = true;

            @Override
            public void onGlobalLayout() {
                if (!firstLayout) {
                    return;
                }
                firstLayout = false;

                // Position the balloon above the anchor, keeping it inside the container, and place its arrow.
                int margin = getActivity().getResources().getDimensionPixelSize(R.dimen.margin);
                // Half the balloon width; the balloon is centred on anchorX first, with the arrow
                // in its middle.
                int additionalMargin = balloon.getMeasuredWidth() / 2;
                int balloonLeft = anchorX - additionalMargin;
                int arrowPos = anchorX - balloonLeft;
                // If the centred balloon would start left of the margin, it is pinned at margin
                // and the arrow moves toward the anchor. Example: anchorX 100, width 300, margin
                // 16 gives balloonLeft 16 and arrowPos 84.
                if (balloonLeft < margin) {
                    balloonLeft = margin;
                    arrowPos = anchorX - margin;
                }
                // Checked after the left case and overriding it. Example: container 1080, anchorX
                // 1000, width 300 and margin 16 give 1150 > 1080, so balloonLeft becomes 764 and
                // arrowPos 236.
                if (anchorX + additionalMargin > container.getMeasuredWidth()) {
                    balloonLeft = container.getMeasuredWidth() - margin - balloon.getMeasuredWidth();
                    arrowPos = anchorX - balloonLeft;
                }

                // The bottom of the balloon sits one margin above the anchor. Example: anchorY
                // 800, height 200 and margin 16 give a top of 584.
                int balloonTop = anchorY - margin - balloon.getMeasuredHeight();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) balloon.getLayoutParams();
                params.setMargins(balloonLeft, balloonTop, 0, 0);
                balloon.setLayoutParams(params);
                // arrowPos is measured from the balloon's left edge, so the arrow points at
                // anchorX after any clamping.
                balloon.setBalloonBottom(balloon.getMeasuredWidth(), balloon.getMeasuredHeight(), arrowPos);
                balloon.forceLayout();
            }
        });
        container.addView(balloon);

        this.speedView = new ControlSpeedView(getActivity().getApplicationContext());
        speedView.setItemVisibility(hasFast, hasSlow);
        balloon.addView(speedView);

        speedView.setOnSelectSpeedListener(new ControlSpeedView.OnSelectSpeedListener() {
            @Override
            public void onSpeedSelected(Speed speed) {
                // The selection goes to the presenter and not to the listener; the listener hears
                // of it only through onSpeedSelected.
                presenter.changeSpeed(speed);
            }
        });

        // Clicks that reach the container itself close the dialog through the guarded dismiss.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Handles only the key release and consumes it, so the back key goes through this
                // class's dismiss instead of the default cancel.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        // Started after speedView exists, so a setCurrentSpeed call from the presenter can reach
        // it.
        presenter.start();
        return dialog;
    }
}
