/*
 * Shows the pause dialog for a Listening Plus lesson by filling the shared PauseDialog with a
 * continue button and a stop button whose clicks go to a presenter. The presenter is injected from
 * the application's component on first attach and then given this dialog. It is registered on a
 * bus only while the dialog is resumed. The two public dismiss methods close the dialog and then
 * hand off to the base class's first or second button handling.
 */
package jp.prideno.android.presentation.dialog.listeningplus;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.listeningplus.presenter.ListeningPlusPausePresenter;

public class ListeningPlusPauseDialog extends PauseDialog {

    /**
     * Package-private so the injector in this package can set it; it stays null until the first
     * onAttach injects it.
     */
    ListeningPlusPausePresenter presenter;

    public static ListeningPlusPauseDialog newInstance(Fragment targetFragment, Bitmap bitmap) {
        ListeningPlusPauseDialog dialog = new ListeningPlusPauseDialog();
        dialog.setTargetFragment(targetFragment, 0);
        dialog.setArguments(PauseDialog.createArguments(bitmap));
        return dialog;
    }

    @Override
    protected void onCreateContent() {
        presenter.onStart();
        int textColor = ContextCompat.getColor(getContext(), R.color.bg_icon_mydrill);
        setAccentColor(textColor);
        setFirstButton(getString(R.string.pause__continue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onContinueClick();
            }
        });
        setSecondButton(getString(R.string.pause__stop), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onStopClick();
            }
        });
    }

    public void dismissAndReturnToLesson() {
        dismiss();
        super.handleFirstButton();
    }

    public void dismissAndLeave() {
        dismiss();
        super.handleSecondButton();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injecting only while the field is null keeps a reattached instance from getting a second
        // presenter; the setDialog call right after needs the injection to have filled the field.
        if (presenter == null) {
            ((PrideNo) activity.getApplicationContext()).getAppComponent().injectListeningPlusPauseDialog(this);
            presenter.setDialog(this);
        }
    }

    @Override
    public void onPause() {
        presenter.unregisterBus();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.registerBus();
    }

}
