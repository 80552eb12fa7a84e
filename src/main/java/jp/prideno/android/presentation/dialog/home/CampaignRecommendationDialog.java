/*
 * Shows a campaign recommendation image with a close button, a premium registration button and a
 * "do not display again" check box, wiring each input to an injected presenter. onAttach must run
 * first: it injects the presenter, hands it this dialog, reads the image URL and campaign ID from
 * the arguments and resolves the listener, all of which onCreateDialog relies on. The public click
 * methods report the outcome to the listener and then dismiss. The presenter can read the check
 * box state through isDoNotDisplayAgainChecked.
 */
package jp.prideno.android.presentation.dialog.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.home.presenter.RecommendationDialogPresenter;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.util.LayoutListenerUtils;

public class CampaignRecommendationDialog extends DialogFragment {

    /**
     * Resolved in onAttach, with the host activity checked before the target fragment.
     */
    public interface OnRecommendationDismissListener {
        void onRecommendationDismissed(CampaignRecommendationDialog dialog);
        void onPremiumRegistrationRequested(CampaignRecommendationDialog dialog);
    }

    /**
     * Package-private so CampaignRecommendationDialogInjector can assign it; it stays null until
     * the first onAttach injects it.
     */
    RecommendationDialogPresenter presenter;
    private String recommendationImageUrl;
    private OnRecommendationDismissListener listener;
    /**
     * Assigned only in onCreateDialog, so isDoNotDisplayAgainChecked must not be called before the
     * dialog is built.
     */
    private CheckBox doNotDisplayAgainCheckBox;

    /**
     * Both close paths report the same dismissal to the listener, and the listener is told before
     * the dialog goes away.
     */
    public void onCloseClicked() {
        listener.onRecommendationDismissed(this);
        dismiss();
    }

    public void onDismissClicked() {
        listener.onRecommendationDismissed(this);
        dismiss();
    }

    /**
     * Asks the listener to start premium registration, then closes the dialog.
     */
    public void onPremiumClicked() {
        listener.onPremiumRegistrationRequested(this);
        dismiss();
    }

    public boolean isDoNotDisplayAgainChecked() {
        return doNotDisplayAgainCheckBox.isChecked();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Fragment fragment = getTargetFragment();
        // Injection runs only once, and the fragment is passed on only when a target fragment
        // exists. A later attach keeps the presenter it already has.
        if (presenter == null) {
            PrideNo application = (PrideNo) activity.getApplicationContext();
            application.getAppComponent().injectCampaignRecommendationDialog(this);
            presenter.setDialog(this);
            if (fragment != null) {
                presenter.setFragment(fragment);
            }
        }

        // Arguments must be set before attach and carry both keys; on every attach the image URL
        // and campaign ID are read again and the campaign ID is passed to the presenter.
        Bundle arguments = getArguments();
        recommendationImageUrl = arguments.getString("recommendationImageUrl");
        String campaignId = arguments.getString("campaignId");

        presenter.setCampaignId(campaignId);

        // If neither the activity nor the target fragment implements the listener, attaching
        // fails, so a host must provide one.
        if (activity instanceof OnRecommendationDismissListener) {
            listener = (OnRecommendationDismissListener) activity;
        } else if (fragment != null && fragment instanceof OnRecommendationDismissListener) {
            listener = (OnRecommendationDismissListener) fragment;
        } else {
            throw new ClassCastException("activity or fragment must implement OnDismissListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_campaign_recommendation);
        // The enter and exit animation is set through the window's layout attributes.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // 戻るキーが押された時
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one back press triggers onLaterClicked once rather
                // than on both down and up. Returning true consumes the key, so the default cancel
                // never runs.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    presenter.onLaterClicked();
                    return true;
                }
                return false;
            }
        });

        View view = dialog.findViewById(R.id.close_button_image_view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseClicked();
            }
        });

        View button = dialog.findViewById(R.id.premium_registration_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRegisterClicked();
            }
        });

        doNotDisplayAgainCheckBox = (CheckBox) dialog.findViewById(R.id.do_not_display_again);

        final ImageView imageView = (ImageView) dialog.findViewById(R.id.recommendation_image_view);

        // The image is loaded after the first layout so imageView.getWidth() is non-zero; a target
        // height of 0 makes Picasso keep the aspect ratio at that width.
        LayoutListenerUtils.addOnceGlobalLayoutListener(imageView,
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        PicassoProvider.getInstance((PrideNo) getContext().getApplicationContext())
                                .load(recommendationImageUrl)
                                .resize(imageView.getWidth(), 0)
                                .into(imageView);
                    }
                });

        // Called once every view is wired, so the presenter can drive a fully built dialog.
        presenter.show();

        return dialog;
    }
}
