/*
 * Dialog that shows teacher data as an introduction, with its layout bound to
 * MannerModeIntroductionPresenter. onAttach injects the presenter and finds the DismissListener.
 * onCreateDialog binds the layout and calls start, which registers the presenter and requests the
 * teacher data, and the loaded data reaches showMannerDetail. onPause and onResume unregister and
 * re-register the presenter on the shared bus. A call to dismiss notifies the listener after the
 * dialog closes.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.databinding.ImportantExpressionBinding;
import jp.prideno.android.teacher.TeacherData;

/**
 * マナーモードの前置きを表示するダイアログ。
 */
public class MannerModeIntroductionDialog extends DialogFragment {

    private ImportantExpressionBinding binding;
    private DismissListener dismissListener;
    MannerModeIntroductionPresenter presenter;

    public static MannerModeIntroductionDialog newInstance(Fragment sender) {
        MannerModeIntroductionDialog instance = new MannerModeIntroductionDialog();
        // The caller becomes the target fragment, which onAttach falls back to when the activity
        // is not a DismissListener; the request code 0 is not read here.
        instance.setTargetFragment(sender, 0);
        return instance;
    }

    public void showMannerDetail(TeacherData presentation) {
        binding.setExpressionItem(presentation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // dismissListener is set in onAttach, so dismiss has to run after attach.
        dismissListener.onDismiss(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (presenter == null) {
            PrideNo app = (PrideNo) getActivity().getApplication();
            app.getAppComponent().injectMannerModeIntroductionDialog(this);
            presenter.attachDialog(this);
        }

        Fragment parent = getTargetFragment();
        // The activity is checked before the target fragment, so an activity that implements
        // DismissListener gets the callback even when the target implements it too.
        if (activity instanceof DismissListener) {
            dismissListener = (DismissListener) activity;
        } else if (parent != null && parent instanceof DismissListener) {
            dismissListener = (DismissListener) parent;
        } else {
            throw new ClassCastException("activity or fragment must implement OnDismissListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater,
                R.layout.dialog_dailylesson_quickresponse_manner_mode_introduction, null,
                false);
        binding.setPresenter(presenter);

        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(binding.getRoot());

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.DialogAnimation;

        presenter.start();
        return dialog;
    }

    @Override
    public void onPause() {
        presenter.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.register();
    }

    public interface DismissListener {
        void onDismiss(MannerModeIntroductionDialog sender);
    }
}
