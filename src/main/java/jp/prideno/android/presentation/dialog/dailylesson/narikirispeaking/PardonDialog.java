/*
 * Tells the user their speaking attempt was not understood. It uses a full-screen, title-less
 * dialog over a transparent background, and its message depends on the
 * NarikiriSpeakingResultSummary passed in. A PardonDialogPresenter is injected through the
 * application component on first attach and starts loading once the views exist. Its bus is
 * unregistered on each pause and loading starts again on the next resume, tracked by
 * presenterStopped. Closing by button or by cancel goes through dismiss, which notifies the target
 * fragment once if it implements PardonDismissListener.
 */
package jp.prideno.android.presentation.dialog.dailylesson.narikirispeaking;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingResultSummary;
import jp.prideno.android.narikiri.presenter.PardonDialogPresenter;
import jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking.NarikiriSpeakingFragment;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

public class PardonDialog extends DialogFragment {

    public interface PardonDismissListener {
        void onPardonDismissed(PardonDialog self);
    }

    /**
     * Bundle key for the serialized summary, written in newInstance and read in onCreateDialog.
     */
    private static String resultSummaryKey = "resultSummary";

    /**
     * Package-private so PardonDialogInjector can set it; onAttach fills it from the app component
     * only while it is still null.
     */
    PardonDialogPresenter presenter;
    private PardonDismissListener listener;

    private ImageView iconImageView;
    private ProgressBar progressBar;

    private boolean dismissed = false;
    /**
     * True from onPause until the next onResume, so a reload happens only after a pause and not on
     * the first resume, when onCreateDialog has already loaded.
     */
    private boolean presenterStopped;

    /**
     * The fragment becomes the dismiss listener only if it also implements PardonDismissListener.
     */
    public static PardonDialog newInstance(NarikiriSpeakingFragment fragment, NarikiriSpeakingResultSummary resultSummary) {
        PardonDialog dialog = new PardonDialog();
        Bundle args = new Bundle();
        args.putSerializable(resultSummaryKey, resultSummary);
        dialog.setArguments(args);
        dialog.setTargetFragment(fragment, 0);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection and setDialog run once per instance; a presenter assigned beforehand, for
        // example through PardonDialogInjector, is kept, and setDialog is then not called here.
        if (presenter == null) {
            PrideNo app = (PrideNo) getActivity().getApplicationContext();
            app.getAppComponent().injectPardonDialog(this);
            presenter.setDialog(this);
        }

        Fragment f = getTargetFragment();
        if (f instanceof PardonDismissListener) {
            listener = (PardonDismissListener)f;
        }
    }

    /**
     * The flag is set before notifying, so a dismiss that re-enters from the listener or from
     * onCancel returns at once.
     */
    @Override
    public void dismiss() {
        // Notify the listener only once, even if dismiss is called repeatedly
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (listener != null) {
            listener.onPardonDismissed(this);
        }
        super.dismiss();
    }

    /**
     * A back press or outside touch cancels; routing it to dismiss gives the listener the same
     * single notification as the close button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog result = super.onCreateDialog(savedInstanceState);

        // requestFeature must come before setContentView, or the window throws once content has
        // been added.
        result.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        result.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        result.setContentView(R.layout.dialog_dailylesson_narikiri_speaking_pardon);

        // A transparent window background lets the layout's own shape show without the default
        // frame.
        result.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Dialog dialog = result;
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        iconImageView = (ImageView)dialog.findViewById(R.id.icon_image_view);
        Button closeButton = (Button)dialog.findViewById(R.id.close_button);
        progressBar = (ProgressBar)dialog.findViewById(R.id.progress_bar);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView messageTextView = (TextView) dialog.findViewById(R.id.message_text_view);
        // The summary must be present in the arguments; values other than Ng and NgSoMuch leave
        // the message text as the layout defines it.
        NarikiriSpeakingResultSummary summary = (NarikiriSpeakingResultSummary)getArguments().getSerializable(resultSummaryKey);
        switch (summary) {

            case Ng:
                messageTextView.setText(R.string.dailylesson_narikiri_speaking_pardon__message_ng);
                break;
            case NgSoMuch:
                messageTextView.setText(R.string.dailylesson_narikiri_speaking_pardon__message_ng_so_much);
                break;
            default:
                break;
        }

        // Called last, after progressBar and iconImageView have been assigned.
        presenter.loadDialogData();
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenterStopped) {
            presenterStopped = false;
            presenter.loadDialogData();
        }
    }

    @Override
    public void onPause() {
        // The bus is unregistered on every pause, and the data loaded again on resume.
        presenter.unregisterBus();
        presenterStopped = true;
        super.onPause();
    }

    /**
     * progressBar and iconImageView are set in onCreateDialog, so these three methods work only
     * after the dialog has been created.
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Loads url into the icon, cropped to a circle in the listening icon colour.
     */
    public void loadIcon(String url) {
        PrideNo app = ((PrideNo)getActivity().getApplicationContext());
        PicassoProvider.getInstance(app)
                .load(url)
                .transform(new ColorCircleTransformation(ContextCompat.getColor(app, R.color.bg_icon_listening)))
                .into(iconImageView);
    }
}
