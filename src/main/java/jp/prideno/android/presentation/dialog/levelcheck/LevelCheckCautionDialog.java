/*
 * Shows a full-screen caution with OK and cancel buttons and reports which one was pressed. The
 * listener is the target fragment set by newInstance, or else the host context. Each button
 * notifies the listener first and then closes the dialog through onDismiss. The dialog cannot be
 * cancelled, so the buttons are the only way out.
 */
package jp.prideno.android.presentation.dialog.levelcheck;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.R;
import jp.prideno.android.presentation.view.Button;

public class LevelCheckCautionDialog extends DialogFragment {

    public interface OnCautionDecisionListener {
        void onConfirmed(LevelCheckCautionDialog target);

        void onCancelled(LevelCheckCautionDialog target);
    }

    private OnCautionDecisionListener listener;

    public static LevelCheckCautionDialog newInstance(Fragment target) {
        LevelCheckCautionDialog dialog = new LevelCheckCautionDialog();
        dialog.setTargetFragment(target, 0);
        return dialog;
    }

    /**
     * Closing goes through onDismiss with the current dialog instead of the base dismiss
     * behaviour.
     */
    @Override
    public void dismiss() {
        onDismiss(getDialog());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment target = getTargetFragment();
        // A target fragment that implements the listener takes priority over the context.
        if (target != null && target instanceof OnCautionDecisionListener) {
            listener = (OnCautionDecisionListener) target;
        } else if (context instanceof OnCautionDecisionListener) {
            listener = (OnCautionDecisionListener) context;
        } else {
            throw new ClassCastException("target fragment or context must implement OnDismissListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Starts from the base dialog; the no-title feature must be requested before
        // setContentView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_level_check_caution);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        Button okButton = (Button) dialog.findViewById(R.id.ok_button);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_button);

        okButton.setOnClickListener(onOkClickListener);
        cancelButton.setOnClickListener(onCancelClickListener);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cancelling is turned off in onStart, so the back key and outside touches do nothing.
        setCancelable(false);
    }

    /**
     * Field initializers create both handlers at construction, before onCreateDialog attaches
     * them.
     */
    private View.OnClickListener onOkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onConfirmed(LevelCheckCautionDialog.this);
            onDismiss(getDialog());
        }
    };

    private View.OnClickListener onCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onCancelled(LevelCheckCautionDialog.this);
            onDismiss(getDialog());
        }
    };
}
