/*
 * Shows a full-screen dialog with a transparent background, a teacher image and a progress bar,
 * driven by an injected presenter through showProgress, hideProgress and loadTeacherImage. A
 * listener is resolved on attach, from the host activity first and then the target fragment. The
 * close and premium buttons each notify that listener and then call onDismiss. The presenter is
 * started when the dialog is built, stopped on every pause, and started again on the next resume
 * only if a pause stopped it.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.RequestCreator;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.presenter.AboutLessonTicketsPresenter;

/**
 * The Dialog type is Fragment that describes what is a lesson tickets.
 */

public class AboutLessonTicketsDialog extends DialogFragment {

    /**
     * Injected only while null, so the presenter is created and linked to this dialog once per
     * instance even if onAttach runs again.
     */
    @Inject AboutLessonTicketsPresenter presenter;

    private AboutLessonTicketsListener listener;
    private ImageView teacherImageView;
    private ProgressBar progressBar;
    /**
     * Set by onPause and cleared by onResume, so the first resume after onCreateDialog does not
     * start the presenter a second time.
     */
    private boolean presenterStopped;

    public interface AboutLessonTicketsListener {
        void onPremiumClick(AboutLessonTicketsDialog dialog);
        void onCloseClick(AboutLessonTicketsDialog dialog);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Uses the application's shared Picasso instance and a ColorCircleTransformation built from
     * the bg_point colour; teacherImageView is set only in onCreateDialog, so this must not run
     * before then.
     */
    public void loadTeacherImage(String imageUrl) {
        RequestCreator requestCreator = PicassoProvider.getInstance((PrideNo) getActivity().getApplication()).load(imageUrl);
        requestCreator.transform(new ColorCircleTransformation(ContextCompat.getColor(getContext(), R.color.bg_point)));
        requestCreator.into(teacherImageView);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The presenter is injected before the listener lookup, so it is set even if that lookup
        // then throws.
        if (presenter == null) {
            ((PrideNo) getActivity().getApplication()).getAppComponent().injectAboutLessonTicketsDialog(this);
            presenter.setDialog(this);
        }
        Fragment targetFragment = getTargetFragment();
        // The host activity wins over the target fragment; if neither implements the listener,
        // attaching fails with ClassCastException.
        if (activity instanceof AboutLessonTicketsListener) {
            this.listener = (AboutLessonTicketsListener) activity;
        } else if (targetFragment != null && targetFragment instanceof AboutLessonTicketsListener) {
            this.listener = (AboutLessonTicketsListener) targetFragment;
        } else {
            throw new ClassCastException("activity or fragment must implement OnDismissListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before setContentView below, because Android
        // rejects feature requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_about_lesson_tickets);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // Both views are null until this runs, so presenter callbacks that touch them depend on
        // onCreateDialog having run.
        teacherImageView = (ImageView) dialog.findViewById(R.id.teacher_image_view);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);

        ((ImageView) dialog.findViewById(R.id.close_image_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseClick(AboutLessonTicketsDialog.this);
                // The listener is told first, and only then is onDismiss called with the current
                // dialog.
                AboutLessonTicketsDialog.this.onDismiss(getDialog());
            }
        });

        ((Button) dialog.findViewById(R.id.premium_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPremiumClick(AboutLessonTicketsDialog.this);
                AboutLessonTicketsDialog.this.onDismiss(getDialog());
            }
        });
        // Started only after the views are found, so the presenter's first callbacks can reach the
        // progress bar and image view.
        presenter.start();
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a restart after a pause happens here; the initial start is in onCreateDialog.
        if (presenterStopped) {
            presenterStopped = false;
            presenter.start();
        }
    }

    @Override
    public void onPause() {
        // Paired with start in onCreateDialog and onResume; the presenter stops whenever the
        // dialog is paused.
        presenter.stop();
        presenterStopped = true;
        super.onPause();
    }
}
