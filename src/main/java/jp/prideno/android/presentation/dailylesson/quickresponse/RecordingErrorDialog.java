/*
 * A dialog shown after a recording error, displaying the teacher's icon while a presenter loads
 * the teacher. On attach it gets its presenter through the application's component and links the
 * two, then takes its dismissal listener from the host activity or the target fragment.
 * onCreateDialog builds the views, keeps the progress bar and image view that the presenter later
 * drives, and calls presenter.show() to start loading. onResume and onPause add the presenter to
 * the event bus and remove it again, so results are only handled while the dialog is resumed.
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

public class RecordingErrorDialog extends DialogFragment {

    public interface RecordingErrorDialogListener {
        void onDismissed(RecordingErrorDialog dialog);
    }

    /**
     * Package-private so that RecordingErrorDialogInjector can assign it; it stays null until
     * injection runs in onAttach.
     */
    RecordingErrorPresenter presenter;

    private ProgressBar progressBar;
    private ImageView teacherImageView;
    private RecordingErrorDialogListener listener;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public RecordingErrorDialog() {
    }

    /**
     * The target fragment set here is the fallback listener that onAttach checks after the
     * activity.
     */
    public static RecordingErrorDialog newInstance(Fragment targetFragment) {
        RecordingErrorDialog dialog = new RecordingErrorDialog();
        dialog.setTargetFragment(targetFragment, 0);
        return dialog;
    }

    /**
     * progressBar is assigned only in onCreateDialog, so this method and showProgress must not run
     * before it.
     */
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The cast requires the Application to be PrideNo. The image loads asynchronously with the
     * bg_point color passed to the transformation.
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

        // The null check keeps a re-attach from injecting again; attachDialog runs only right
        // after injection, which must leave presenter non-null.
        if (presenter == null) {
            ((PrideNo) getActivity().getApplication()).getAppComponent().injectRecordingErrorDialog(this);
            presenter.attachDialog(this);
        }

        Fragment targetFragment = getTargetFragment();
        // The activity wins over the target fragment; if neither implements the listener
        // interface, attaching fails with ClassCastException.
        if (activity instanceof RecordingErrorDialogListener) {
            listener = (RecordingErrorDialogListener) activity;
        } else if (targetFragment != null && targetFragment instanceof RecordingErrorDialogListener) {
            listener = (RecordingErrorDialogListener) targetFragment;
        } else {
            throw new ClassCastException("activity or fragment must implement OnDismissListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_dailylesson_quickresponse_recording_error);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        teacherImageView = dialog.findViewById(R.id.teacher_image_view);
        progressBar = dialog.findViewById(R.id.progress_bar);

        Button closeButton = dialog.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before onDismiss runs with the current dialog.
                listener.onDismissed(RecordingErrorDialog.this);
                RecordingErrorDialog.this.onDismiss(getDialog());
            }
        });

        // show() must come after the views are found, because it calls showProgress on progressBar
        // right away.
        presenter.show();
        return dialog;
    }

    @Override
    public void onPause() {
        // Unregistering here means no bus event reaches the dialog while it is paused; onResume
        // registers the presenter again.
        presenter.unregister();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.register();
    }
}
