/*
 * A dialog shown when time runs out, displaying the teacher's icon while its presenter loads the
 * teacher. onAttach injects the presenter through the application's component and picks the
 * dismissal listener, the host activity first and then the target fragment. onCreateDialog
 * inflates the layout, keeps the progress bar and image view, and only then calls
 * presenter.show(). The resume and pause callbacks add the presenter to the event bus and remove
 * it, so it handles results only while the dialog is resumed.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.RequestCreator;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

public class TimeOverDialog extends DialogFragment {

    public interface TimeOverDialogListener {
        void onDismissed(TimeOverDialog dialog);
    }

    /**
     * Package-private so that TimeOverDialogInjector can assign it; it stays null until onAttach
     * triggers injection.
     */
    TimeOverPresenter presenter;

    private ProgressBar progressBar;
    private ImageView teacherImageView;
    private TimeOverDialogListener listener;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public TimeOverDialog() {
    }

    /**
     * The target fragment is the fallback listener that onAttach uses when the activity does not
     * implement TimeOverDialogListener.
     */
    public static TimeOverDialog newInstance(Fragment targetFragment) {
        TimeOverDialog dialog = new TimeOverDialog();
        dialog.setTargetFragment(targetFragment, 0);
        return dialog;
    }

    /**
     * progressBar is set only in onCreateDialog; calling this or showProgress earlier dereferences
     * null.
     */
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The cast requires the Application to be PrideNo. Picasso loads the URL asynchronously and
     * applies the transformation built from the bg_point color.
     */
    public void showIcon(String url) {
        RequestCreator requestCreator = PicassoProvider.getInstance((PrideNo) getActivity().getApplication()).load(url);
        requestCreator.transform(new ColorCircleTransformation(androidx.core.content.ContextCompat.getColor(getContext(), R.color.bg_point)));
        requestCreator.into(teacherImageView);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The null check skips injection on a re-attach when the presenter is already set;
        // attachDialog runs only after a fresh injection, which must set presenter.
        if (presenter == null) {
            ((PrideNo) getActivity().getApplication()).getAppComponent().injectTimeOverDialog(this);
            presenter.attachDialog(this);
        }

        Fragment targetFragment = getTargetFragment();
        // The activity takes priority; if neither the activity nor the target fragment implements
        // the interface, attaching throws ClassCastException.
        if (activity instanceof TimeOverDialogListener) {
            listener = (TimeOverDialogListener) activity;
        } else if (targetFragment != null && targetFragment instanceof TimeOverDialogListener) {
            listener = (TimeOverDialogListener) targetFragment;
        } else {
            throw new ClassCastException("activity or fragment must implement OnDismissListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_dailylesson_quickresponse_time_over);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        teacherImageView = dialog.findViewById(R.id.teacher_image_view);
        progressBar = dialog.findViewById(R.id.progress_bar);

        Button closeButton = dialog.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears about the dismissal before onDismiss runs with the current
                // dialog.
                listener.onDismissed(TimeOverDialog.this);
                TimeOverDialog.this.onDismiss(getDialog());
            }
        });

        // show() runs after the views are found, because it calls showProgress immediately.
        presenter.show();
        return dialog;
    }

    @Override
    public void onPause() {
        // Removing the presenter from the bus here keeps events from reaching the paused dialog
        // until onResume registers it again.
        presenter.unregister();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.register();
    }
}
