/*
 * Asks the user, in a two-button alert, whether to integrate with Studyplus, and reports the
 * choice to a listener. The listener comes from the target fragment set by newInstance, or failing
 * that from the host context. The dialog cannot be cancelled, so only the two buttons end it.
 */
package jp.prideno.android.presentation.dialog.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.R;

public class PromoteIntegrateStudyplusDialog extends DialogFragment {

    public interface OnPromoteDecisionListener {

        void onIntegrateClicked(PromoteIntegrateStudyplusDialog dialog);

        void onCancelClicked(PromoteIntegrateStudyplusDialog dialog);
    }

    private OnPromoteDecisionListener listener;

    /**
     * The target fragment is recorded with request code 0 so onAttach can find it as the listener.
     */
    public static PromoteIntegrateStudyplusDialog newInstance(Fragment target) {
        PromoteIntegrateStudyplusDialog dialog = new PromoteIntegrateStudyplusDialog();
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
        // The target fragment takes priority over the context; instanceof is false for a null
        // target, so the context is tried next.
        if (target instanceof OnPromoteDecisionListener) {
            listener = (OnPromoteDecisionListener) target;
        } else if (context instanceof OnPromoteDecisionListener) {
            listener = (OnPromoteDecisionListener) context;
        } else {
            throw new ClassCastException("OnDismissListener must be implemented");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The button handlers only notify the listener, and AlertDialog closes itself after a
        // positive or negative button click.
        AlertDialog.Builder promote = new AlertDialog.Builder(getContext())
                .setTitle(R.string.promote_integrate_studyplus__title)
                .setMessage(R.string.promote_integrate_studyplus__message)
                .setPositiveButton(R.string.promote_integrate_studyplus__integrate,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onIntegrateClicked(PromoteIntegrateStudyplusDialog.this);
                            }
                        })
                .setNegativeButton(R.string.promote_integrate_studyplus__cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onCancelClicked(PromoteIntegrateStudyplusDialog.this);
                            }
                        });
        return promote.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Turning off cancelling in onStart stops the back key and outside touches from closing
        // the dialog.
        setCancelable(false);
    }
}
