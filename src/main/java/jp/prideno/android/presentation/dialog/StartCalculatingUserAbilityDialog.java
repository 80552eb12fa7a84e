/*
 * Full-screen dialog that shows an icon and a progress bar while an injected
 * StartCalculatingUserAbilityPresenter runs, and tells an optional CalculatingListener when it is
 * closed. onAttach takes the target fragment as the listener only if it implements the interface,
 * and injects the presenter once. onCreateDialog binds the views, wires the close button to
 * dismiss and starts the presenter. onPause stops the presenter and sets presenterStopped, so
 * onResume restarts it once. showProgress, hideProgress and loadIcon work on views that exist only
 * after onCreateDialog.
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

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.presenter.StartCalculatingUserAbilityPresenter;

/**
 * 能力判定スタートを行うダイアログ
 */
public class StartCalculatingUserAbilityDialog extends DialogFragment {

    /**
     * Optional: it stays null when the target fragment does not implement CalculatingListener, and
     * dismiss checks for that.
     */
    private CalculatingListener listener;

    /**
     * ダイアログ表示を制御するクラス
     */
    @Inject
    StartCalculatingUserAbilityPresenter presenter;

    private Button closeButton;

    private ImageView iconImage;

    private ProgressBar progressBar;

    /**
     * True from onPause until the next onResume. On the first showing, onCreateDialog starts the
     * presenter and onResume sees false, so start is not called twice; after a pause, stop sets
     * this to true and the next onResume calls start and clears it.
     */
    private boolean presenterStopped;

    public static StartCalculatingUserAbilityDialog newInstance(Fragment targetFragment) {
        StartCalculatingUserAbilityDialog dialog = new StartCalculatingUserAbilityDialog();
        dialog.setTargetFragment(targetFragment, 0);
        return dialog;
    }

    // **********************************************************************
    // View層からの委譲処理
    // **********************************************************************

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void loadIcon(String url) {
        // The color is read through the application context and the Picasso instance comes from
        // the Application, both cast to PrideNo; the image goes through a
        // ColorCircleTransformation built from the bg_icon_mydrill color.
        PrideNo context = (PrideNo) getActivity().getApplicationContext();
        RequestCreator requestCreator = PicassoProvider.getInstance((PrideNo) getActivity().getApplication()).load(url);
        requestCreator.transform(new ColorCircleTransformation(ContextCompat.getColor(context, R.color.bg_icon_mydrill)));
        requestCreator.into(iconImage);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    // **********************************************************************
    // lifecycle methods
    // **********************************************************************

    @Override
    public void dismiss() {
        // The listener is notified before super.dismiss; without a listener the notification is
        // skipped and the dialog still closes.
        if (listener != null) {
            listener.onCalculationDismissed(this);
        }

        super.dismiss();
    }

    /**
     * The Activity overload of onAttach is used, and the application is reached through
     * getActivity().
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Fragment targetFragment = getTargetFragment();
        // Unlike the other dialogs, there is no fallback to the activity and no exception; a
        // non-matching target just leaves listener null.
        if (targetFragment != null && targetFragment instanceof CalculatingListener) {
            listener = (CalculatingListener) targetFragment;
        }

        // Injection and setDialog happen only on the first attach, while presenter is still null.
        if (presenter == null) {
            ((PrideNo) getActivity().getApplication()).getAppComponent().injectStartCalculatingUserAbilityDialog(this);
            presenter.setDialog(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_start_calculating_user_ability);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        iconImage = (ImageView) dialog.findViewById(R.id.icon_image_view);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);

        closeButton = (Button) dialog.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden dismiss so the listener hears about the close.
                dismiss();
            }
        });

        // The presenter is started at creation, which is why onResume only restarts it after a
        // pause.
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
        // The presenter is stopped before the framework's pause, and the flag is set so the next
        // onResume restarts it.
        presenter.stop();
        presenterStopped = true;

        super.onPause();
    }

    // **********************************************************************
    // listener
    // **********************************************************************

    public interface CalculatingListener {
        void onCalculationDismissed(StartCalculatingUserAbilityDialog dialog);
    }
}
