/*
 * Handles the three buttons of a campaign recommendation dialog. Each click handler first checks
 * the dialog's do-not-display-again box; if it is ticked, it passes the campaign id to the
 * recorder callback and logs an analytics event. It then hands control back to the matching dialog
 * method. setDialog, setFragment and setCampaignId must be called before any click or show, since
 * those fields are used without null checks.
 */
package jp.prideno.android.home.presenter;

import androidx.fragment.app.Fragment;

import jp.prideno.android.tracking.Tracker;
import jp.prideno.android.usecase.StringCallback;
import jp.prideno.android.presentation.dialog.home.CampaignRecommendationDialog;

public class RecommendationDialogPresenter {

    private CampaignRecommendationDialog dialog;
    private Fragment fragment;
    private StringCallback recommendationRecorder;
    private Tracker analytics;
    /**
     * Passed unchanged to the recorder when the box is ticked; if setCampaignId was never called,
     * null is passed.
     */
    private String campaignId;

    public RecommendationDialogPresenter(StringCallback recommendationRecorder, Tracker analytics) {
        this.analytics = analytics;
        this.recommendationRecorder = recommendationRecorder;
    }

    public void onCloseClicked() {
        if (dialog.isDoNotDisplayAgainChecked()) {
            recommendationRecorder.onTextReceived(campaignId);
            analytics.trackEvent("recommendation_dialog_never_show_checked");
        }
        dialog.onCloseClicked();
    }

    public void onLaterClicked() {
        if (dialog.isDoNotDisplayAgainChecked()) {
            recommendationRecorder.onTextReceived(campaignId);
            analytics.trackEvent("recommendation_dialog_never_show_checked");
        }
        dialog.onDismissClicked();
    }

    public void onRegisterClicked() {
        if (dialog.isDoNotDisplayAgainChecked()) {
            recommendationRecorder.onTextReceived(campaignId);
            analytics.trackEvent("recommendation_dialog_never_show_checked");
        }
        // Logged after the never-show event, so a ticked box on register yields two analytics
        // events for one click.
        analytics.trackEvent("recommendation_dialog_register_click");
        dialog.onPremiumClicked();
    }

    public void show() {
        analytics.trackDialog(dialog, fragment);
    }

    public void setCampaignId(String id) {
        this.campaignId = id;
    }

    public void setDialog(CampaignRecommendationDialog dialog) {
        this.dialog = dialog;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
