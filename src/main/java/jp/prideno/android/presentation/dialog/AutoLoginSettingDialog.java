/*
 * Builds a two-button alert whose message is the presenter's toggle label: OK forwards to
 * presenter.onToggle and Cancel to presenter.onCancel. The presenter is injected and linked to
 * this dialog in onAttach, which runs before onCreateDialog reads it. Through that link the
 * presenter can call showSuccessToast.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presenter.AutoLoginSettingPresenter;

public class AutoLoginSettingDialog extends DialogFragment {

    @Inject AutoLoginSettingPresenter presenter;

    public static AutoLoginSettingDialog newInstance() {
        return new AutoLoginSettingDialog();
    }

    /**
     * Relies on getContext(), so the presenter should call this only while the dialog is attached.
     */
    public void showSuccessToast() {
        Toast.makeText(getContext(), R.string.auto_login_setting__success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Injects and links the presenter once per instance, even if onAttach runs again.
        if (presenter == null) {
            ((PrideNo) getActivity().getApplication()).getAppComponent().injectAutoLoginSettingDialog(this);
            presenter.setDialog(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The label is read once when the dialog is built; a later change shows only after the
        // dialog is built again.
        return new AlertDialog.Builder(getActivity())
                .setMessage(presenter.getToggleLabel())
                .setPositiveButton(R.string.auto_login_setting__ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.onToggle();
                    }
                })
                .setNegativeButton(R.string.auto_login_setting__cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.onCancel();
                    }
                })
                .create();
    }
}
