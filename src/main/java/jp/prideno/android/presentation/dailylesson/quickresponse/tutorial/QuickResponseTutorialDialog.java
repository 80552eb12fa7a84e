/*
 * Shows a full-screen tutorial overlay that cannot be cancelled by the user, highlights one
 * on-screen rectangle and shows the text of one TutorialType. newInstance stores the type's
 * ordinal and the rectangle as arguments. onAttach injects and attaches the presenter when none is
 * set, finds the dismiss listener in the host activity or target fragment, and reads the arguments
 * back. onCreateDialog binds the layout and starts the teacher load. After the first layout it
 * sets the page and moves the highlight into the root view's coordinates. The presenter hears
 * events only between onResume and onPause, and dismiss tells the listener before closing.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.databinding.TutorialBinding;
import jp.prideno.android.util.LayoutListenerUtils;
import jp.prideno.android.teacher.TeacherData;

/**
 * すばやく対応チュートリアルダイアログ
 *
 */
public class QuickResponseTutorialDialog extends DialogFragment {
    /**
     * Package-visible so the app component or DialogPresenterInjector can set it; if it is still
     * null in onAttach, it is injected there.
     */
    TutorialPresenter presenter;

    private TutorialBinding binding;
    private TutorialType tutorialType;
    /**
     * Area to highlight in screen coordinates, as passed to newInstance; updateTargetLayout
     * converts a copy to this dialog's coordinates.
     */
    private Rect targetRect;
    private DismissListener dismissListener;

    /**
     * TutorialViewを表示する領域の画面上でのy座標を取得
     */
    private int getScreenTop() {
        final int[] location = new int[2];
        binding.getRoot().getLocationOnScreen(location);
        // Index 1 is the y value; a root placed 48px below the screen top returns 48.
        return location[1];
    }

    /**
     * 初期化
     */
    public static QuickResponseTutorialDialog newInstance(Fragment fragment, TutorialType tutorialType,
                                                          Rect targetRect) {
        final Bundle args = new Bundle();
        final QuickResponseTutorialDialog dialog = new QuickResponseTutorialDialog();
        // The bundle is handed over before it is filled; the dialog keeps this same object, so the
        // puts below still land in its arguments.
        dialog.setArguments(args);

        // Only the ordinal is kept, so reordering the TutorialType constants changes which type
        // onAttach restores.
        args.putInt("tutorialViewModel", tutorialType.ordinal());
        args.putParcelable("targetRect", targetRect);
        dialog.setTargetFragment(fragment, 0);

        return dialog;
    }

    /**
     * 位置調節
     */
    private void updateTargetLayout() {
        // A copy keeps the stored screen rectangle unchanged. With a target top of 300 and a root
        // at 48, the highlight top becomes 252.
        final Rect newRect = new Rect(targetRect);
        newRect.offset(0, -getScreenTop());

        binding.backgroundView.setHighlightRect(newRect);
        // layout places the overlay at once; the margins and size below keep it there when the
        // RelativeLayout lays out again.
        binding.overlayView.layout(newRect.left, newRect.top, newRect.right, newRect.bottom);

        final RelativeLayout.LayoutParams params
                = (RelativeLayout.LayoutParams) binding.overlayView.getLayoutParams();
        params.leftMargin = newRect.left;
        params.topMargin = newRect.top;
        params.width = newRect.width();
        params.height = newRect.height();

        binding.overlayView.setLayoutParams(params);
    }

    /**
     * 解説者設定
     */
    public void setTutorialSpeaker(TeacherData teacher) {
        binding.setTutorialState(teacher);
    }

    @Override
    public void dismiss() {
        // dismissListener is set in onAttach, so dismiss must not run before the dialog is
        // attached.
        dismissListener.onDismiss(this, tutorialType);
        super.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Skipped when the presenter is already set, for example through DialogPresenterInjector;
        // attachDialog is then not called here either.
        if (presenter == null) {
            final PrideNo prideNo = (PrideNo) getActivity().getApplication();
            prideNo.getAppComponent().injectQuickResponseTutorialDialog(this);

            presenter.attachDialog(this);
        }

        final Fragment targetFragment = getTargetFragment();
        // The host activity wins over the target fragment; if neither implements the listener,
        // attaching fails.
        if (context instanceof DismissListener) {
            dismissListener = (DismissListener) context;
        } else if (targetFragment != null && targetFragment instanceof DismissListener) {
            dismissListener = (DismissListener) targetFragment;
        } else {
            throw new ClassCastException("activity or fragment must implement OnDismissListener");
        }

        final Bundle args = getArguments();
        tutorialType = TutorialType.values()[args.getInt("tutorialViewModel")];
        targetRect = args.getParcelable("targetRect");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_dailylesson_quickresponse_tutorial, null, false);
        // The presenter is bound before onViewCreated starts the teacher load, whose result
        // reaches this binding through setTutorialSpeaker.
        binding.setPresenter(presenter);

        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        final Window window = dialog.getWindow();

        if (window != null) {
            // Window features must be requested before setContentView adds content.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(binding.getRoot());
        presenter.onViewCreated();
        // Waits for layout so getLocationOnScreen gives the root's real position, which the
        // highlight offset depends on.
        LayoutListenerUtils.addOnceGlobalLayoutListener(binding.getRoot(), new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.setTutorialPage(tutorialType);
                updateTargetLayout();
            }
        });

        return dialog;
    }

    @Override
    public void onPause() {
        // Leaves the event bus while paused; onResume registers again with sticky delivery, so a
        // sticky teacher event posted meanwhile still arrives.
        presenter.stopListening();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.startListening();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Back presses and outside touches do not close the dialog.
        setCancelable(false);
    }

    /**
     * ダイアログを閉じる
     */
    public interface DismissListener {
        /**
         * Receives the type as well, so one listener can tell which tutorial was closed.
         */
        void onDismiss(QuickResponseTutorialDialog dialog, TutorialType tutorialType);
    }
}
