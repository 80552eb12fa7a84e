/*
 * Shows a full-screen, untitled, transparent dialog with an icon, a progress bar and OK and cancel
 * buttons, driven by an injected presenter. onAttach takes the target fragment as listener when it
 * implements the listener interface and, if no presenter is set yet, injects one through the app
 * component and hands it this dialog. onCreateDialog binds every view and only then starts the
 * presenter, so showProgress, hideProgress and loadIconImage find their views. onPause stops the
 * presenter and onResume restarts it only after such a stop.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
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

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.presenter.UpdateListeningPlusRecommendPresenter;

public class UpdateListeningPlusRecommendDialog extends DialogFragment {

    /**
     * Package-visible so the members injector can assign it; it stays null until onAttach runs the
     * injection.
     */
    UpdateListeningPlusRecommendPresenter presenter;

    private ImageView iconImageView;

    private ProgressBar progressBar;

    private Button okButton;

    private Button cancelButton;

    private UpdateListeningPlusRecommendDialogListener listener;

    /**
     * Set by onPause so onResume restarts the presenter only after a stop, and not on the first
     * resume, when onCreateDialog has already started it.
     */
    private boolean presenterStopped;

    /**
     * The target fragment is stored so onAttach can pick it up as the listener; request code 0 is
     * not read anywhere in this class.
     */
    public static UpdateListeningPlusRecommendDialog newInstance(Fragment target) {
        UpdateListeningPlusRecommendDialog dialog = new UpdateListeningPlusRecommendDialog();
        dialog.setTargetFragment(target, 0);
        return dialog;
    }

    /**
     * Relies on onCreateDialog having bound progressBar; before that the field is null and this
     * call throws a NullPointerException.
     */
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Loads the image at url through the shared Picasso instance, applies a
     * ColorCircleTransformation using the bg_icon_mydrill color, and draws the result into the
     * icon view bound in onCreateDialog.
     */
    public void loadIconImage(String url) {
        PrideNo app = (PrideNo) getActivity().getApplicationContext();
        RequestCreator creator = PicassoProvider.getInstance(app).load(url);
        ColorCircleTransformation transformation = new ColorCircleTransformation(
                ContextCompat.getColor(app, R.color.bg_icon_mydrill));
        creator.transform(transformation);
        creator.into(iconImageView);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Fragment target = getTargetFragment();
        // A target that does not implement the listener interface leaves listener null, and the
        // buttons then only dismiss the dialog.
        if (target != null) {
            if (target instanceof UpdateListeningPlusRecommendDialogListener) {
                listener = (UpdateListeningPlusRecommendDialogListener) target;
            }
        }

        // Injection runs only while presenter is null, so a second attach of the same instance
        // keeps the existing presenter.
        if (presenter == null) {
            PrideNo app = (PrideNo) getActivity().getApplication();
            app.getAppComponent().injectUpdateListeningPlusRecommendDialog(this);
            presenter.setDialog(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature has to come before setContentView, which Android enforces by throwing if
        // the order is reversed.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_update_listeningplus_recommend);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // bind view
        iconImageView = (ImageView) dialog.findViewById(R.id.icon_image_view);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);

        okButton = (Button) dialog.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told which button was pressed before dismiss runs, so it still
                // receives a live dialog instance.
                if (listener != null) {
                    listener.onOkClicked(UpdateListeningPlusRecommendDialog.this);
                }
                UpdateListeningPlusRecommendDialog.this.dismiss();
            }
        });
        cancelButton = (Button) dialog.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancelClicked(UpdateListeningPlusRecommendDialog.this);
                }
                UpdateListeningPlusRecommendDialog.this.dismiss();
            }
        });

        // Started last, after every view field is set, so presenter callbacks into showProgress,
        // hideProgress or loadIconImage do not hit null views.
        presenter.start();
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenterStopped) {
            presenterStopped = false;
            presenter.start();
        }
    }

    @Override
    public void onPause() {
        // The stop is recorded in presenterStopped so the matching onResume knows to call start
        // again.
        presenter.stop();
        presenterStopped = true;
        super.onPause();
    }

    /**
     * Implemented by the target fragment to learn which button closed the dialog; each callback
     * runs just before dismiss.
     */
    public interface UpdateListeningPlusRecommendDialogListener {
        void onOkClicked(UpdateListeningPlusRecommendDialog dialog);
        void onCancelClicked(UpdateListeningPlusRecommendDialog dialog);
    }
}
