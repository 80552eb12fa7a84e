/*
 * Lays a full-screen transparent overlay with a balloon tutorial view over the screen,
 * highlighting a target rectangle passed in the arguments. A TutorialDialogController created on
 * attach drives the steps. In the first step, a tap anywhere asks the controller for the second
 * step. In the second step, a background tap completes the tutorial and a tap on the target
 * rectangle skips it. Completion and skip close the dialog and then notify the listener, taken
 * from the context or the target fragment.
 */
package jp.prideno.android.presentation.dialog.home;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presentation.view.tutorial.BalloonTutorialView;
import jp.prideno.android.home.presenter.TutorialDialogController;
import jp.prideno.android.util.LayoutListenerUtils;

public class TutorialDialog extends DialogFragment {

    public interface OnTutorialActionListener {

        void onTutorialSkipped(TutorialDialog dialog);

        void onTutorialCompleted(TutorialDialog dialog);
    }

    /**
     * Package-private and created in onAttach only while null, so a later attach keeps the same
     * controller.
     */
    TutorialDialogController controller;
    private Rect targetRect;
    private String teacherImageUrl;
    private OnTutorialActionListener listener;
    private BalloonTutorialView tutorialView;

    /**
     * The rectangle and image URL go into the arguments so onAttach can read them back; siteUrl is
     * stored as the teacher image URL.
     */
    public static TutorialDialog newInstance(Fragment targetFragment, Rect rect, String siteUrl) {
        TutorialDialog tutorialDialog = new TutorialDialog();
        tutorialDialog.setTargetFragment(targetFragment, 0);

        Bundle args = new Bundle();
        args.putParcelable("TARGET_RECT", rect);
        args.putString("TEACHER_IMAGE_URL", siteUrl);
        tutorialDialog.setArguments(args);

        return tutorialDialog;
    }


    /**
     * A click anywhere on the tutorial view asks the controller for showSecondStep.
     */
    private void showFirstStepMessage() {
        // The step message is an HTML string resource converted to styled text.
        tutorialView.setMessageText(Html.fromHtml(getString(R.string.home__tutorial_study_target_step_one_message)));
        tutorialView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.showSecondStep();
            }
        });
    }

    /**
     * The dialog is closed first and the listener is told afterwards.
     */
    public void onCompleteRequested() {
        onDismiss(getDialog());
        listener.onTutorialCompleted(this);
    }

    public void onSkipRequested() {
        onDismiss(getDialog());
        listener.onTutorialSkipped(this);
    }

    /**
     * Replaces the first-step handler with two region handlers: a background tap completes the
     * tutorial, while a tap on the target rectangle skips it.
     */
    public void showSecondStepMessage() {
        tutorialView.setMessageText(Html.fromHtml(getString(R.string.home__tutorial_study_target_step_two_message)));
        tutorialView.setOnClickTutorialBackgroundListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.complete();
            }
        });
        tutorialView.setOnClickTutorialTargetRectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.skip();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();

        // Read on every attach, so the arguments must be set beforehand, as newInstance does.
        targetRect = bundle.getParcelable("TARGET_RECT");
        teacherImageUrl = bundle.getString("TEACHER_IMAGE_URL");

        if (controller == null) {
            controller = new TutorialDialogController();
            controller.setDialog(this);
        }

        Fragment targetFragment = getTargetFragment();

        // The context is checked before the target fragment, which is the reverse of the other
        // dialogs' order.
        if (context instanceof OnTutorialActionListener) {
            listener = (OnTutorialActionListener) context;
        } else if (targetFragment != null && targetFragment instanceof OnTutorialActionListener) {
            listener = (OnTutorialActionListener) targetFragment;
        } else {
            throw new ClassCastException("activity or fragment must implement OnDismissListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window feature has to be requested before setContentView, which follows below.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // A transparent background lets the overlay show the screen beneath it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_home_tutorial);

        tutorialView = (BalloonTutorialView) dialog.findViewById(R.id.balloon_tutorial_view);
        tutorialView.loadTeacherImage((PrideNo) getActivity().getApplication(),
                teacherImageUrl);
        tutorialView.setMaskDrawable(R.drawable.shape__rect_round_corner_mask);

        showFirstStepMessage();

        // The target rectangle is applied after the first layout, once the tutorial view has its
        // size.
        LayoutListenerUtils.addOnceGlobalLayoutListener(tutorialView, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tutorialView.setTargetViewRect(targetRect);
            }
        });

        // Not cancellable, so only the controller's complete or skip paths close it.
        setCancelable(false);

        return dialog;
    }
}
