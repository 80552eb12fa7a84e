/*
 * Shows the closing screen after a daily lesson's results: a title, a circular icon, body text, a
 * finish button and, when the presenter supplies a next lesson, a button for it. An injected
 * presenter drives the screen by calling the public view methods; button taps and dialog results
 * go back to it. Leaving the screen, moving to the next lesson or to premium registration goes
 * through the host's ScreenTransition. The presenter is injected and attached in onAttach, started
 * once the widgets are bound in onCreateView, and stopped and resumed with the fragment's pause
 * and resume.
 */
package jp.prideno.android.presentation.fragment.dailylesson.result;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.RequestCreator;

import java.io.File;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.domain.entity.Lesson;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.ui.presenter.dailylesson.result.OutroPresenter;
import jp.prideno.android.presentation.dialog.DownloadDialog;
import jp.prideno.android.presentation.dialog.DownloadLessonContentsDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.LoginRegistrationDialog;
import jp.prideno.android.presentation.dialog.dailylesson.ConsumeTicketDialog;
import jp.prideno.android.presentation.dialog.dailylesson.NoFreeLessonDialog;
import jp.prideno.android.presentation.view.Button;

public class OutroFragment extends Fragment implements DownloadDialog.DownloadListener,
                                                       ConsumeTicketDialog.ConsumeTicketDismissListener,
                                                       LeadRegistrationDialog.LeadRegistrationListener {

    private TextView titleTextView;
    private Button finishButton;
    private ImageView iconImageView;
    private TextView bodyTextView;
    private Button nextLessonButton;
    private ProgressBar progressBar;
    /**
     * Host captured in onAttach; every route out of this screen (next lesson, close, premium
     * registration) goes through it.
     */
    private ScreenTransition screenTransition;
    /**
     * Package-private so OutroFragmentPresenterInjector can set it; stays null until the first
     * onAttach injects it.
     */
    OutroPresenter presenter;

    public static OutroFragment newInstance() {
        return new OutroFragment();
    }

    /**
     * The attaching context must implement this, or onAttach throws.
     */
    public interface ScreenTransition {
        void onNextLessonRequested(OutroFragment fragment, int productId);
        void onCloseRequested(OutroFragment fragment);
        void onPremiumRegistrationRequested(OutroFragment outroFragment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The null check limits injection and attachView to the first attach; a later re-attach of
        // the same instance keeps its presenter.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectOutroFragment(this);
            presenter.attachView(this);
        }

        // The presenter is injected before this check, so a host that does not implement
        // ScreenTransition still gets the ClassCastException after injection has run.
        if (context instanceof ScreenTransition) {
            this.screenTransition = (ScreenTransition) context;
        }
        else {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dailylesson_result_outro, container, false);
        titleTextView = root.findViewById(R.id.title_text_view);
        finishButton = root.findViewById(R.id.finish_button);
        iconImageView = root.findViewById(R.id.icon_image_view);
        bodyTextView = root.findViewById(R.id.body_text_view);
        nextLessonButton = root.findViewById(R.id.next_lesson_button);
        progressBar = root.findViewById(R.id.progress_bar);
        // Runs only after every widget field is assigned, so view methods called back from the
        // presenter find their views.
        presenter.start();
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    public void setTitleText(int resId) {
        titleTextView.setText(resId);
    }

    public void showFinishButton() {
        finishButton.setVisibility(View.VISIBLE);
    }

    /**
     * Each call replaces the previous listener, so a tap always sends the user from the latest
     * call.
     */
    public void bindFinishButton(User user) {
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateUserStatus(user);
            }
        });
    }

    /**
     * A null path leaves the icon view untouched. An http or https address is loaded by URL; any
     * other string is treated as a local file path. Either way the image is drawn through a
     * ColorCircleTransformation using the bg_icon_listening color.
     */
    public void loadIcon(String iconPathOrUrl) {
        if (iconPathOrUrl != null) {
            final PrideNo application = (PrideNo) getActivity().getApplication();
            RequestCreator requestCreator;
            if (URLUtil.isHttpsUrl(iconPathOrUrl) || URLUtil.isHttpUrl(iconPathOrUrl)) {
                requestCreator = PicassoProvider.getInstance(application).load(iconPathOrUrl);
            }
            else {
                final File iconPath = new File(iconPathOrUrl);
                requestCreator = PicassoProvider.getInstance(application).load(iconPath);
            }
            requestCreator.transform(new ColorCircleTransformation(ContextCompat.getColor(getContext(), R.color.bg_icon_listening)));
            requestCreator.into(iconImageView);
        }
    }

    public void setBodyText(String bodyText) {
        // A null body keeps whatever text the view already had.
        if (bodyText != null) {
            bodyTextView.setText(bodyText);
        }
    }

    /**
     * With a next lesson, its button is shown and tapping it passes both the user and that lesson
     * to the presenter.
     */
    public void showNextLesson(@NonNull User user, @Nullable Lesson nextLesson) {
        if (nextLesson != null) {
            nextLessonButton.setVisibility(View.VISIBLE);
            nextLessonButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onLessonClicked(user, nextLesson);
                }
            });
        }
        else {
            // Without a next lesson, the finish button's parent is rebuilt to hold only the finish
            // button. Its weight is set to 0 and its width fixed at the width it was last measured
            // at, so it no longer stretches to share the row, and it is centered.
            LinearLayout.LayoutParams finishButtonParams = (LinearLayout.LayoutParams) finishButton.getLayoutParams();
            finishButtonParams.weight = 0;
            finishButtonParams.width = finishButton.getMeasuredWidth();
            finishButtonParams.gravity = Gravity.CENTER;
            ViewGroup parent = (ViewGroup) finishButton.getParent();
            // Removes every child of the parent, not only the hidden next-lesson button, before
            // the finish button is added back with its new params.
            parent.removeAllViews();
            parent.addView(finishButton, finishButtonParams);
        }
    }

    /**
     * Download and navigation for the next lesson are left to the host.
     */
    public void requestDownloadLesson(int productId) {
        screenTransition.onNextLessonRequested(this, productId);
    }

    /**
     * Each dialog gets this fragment as its listener, which is why the fragment implements the
     * dialog listener interfaces; results arrive in the callbacks below.
     */
    public void showLoginDialog() {
        LoginRegistrationDialog.newInstance(this, true)
                .show(getFragmentManager(), "LoginRegistrationDialog");
    }

    public void showConsumeTicketDialog(int premiumProductId, int ticketId, int ticketCount) {
        ConsumeTicketDialog.newInstance(this, premiumProductId, ticketId, ticketCount)
                .show(getFragmentManager(), "consumeTicketDialog");
    }

    public void showNoFreeLessonDialog() {
        NoFreeLessonDialog.newInstance(this)
                .show(getFragmentManager(), "noFreeLessonDialog");
    }

    public void showDownloadLessonDialog(int nextLessonProductId) {
        DownloadLessonContentsDialog.newInstance(this, nextLessonProductId)
                .show(getFragmentManager(), "downloadLesson");
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void requestClose() {
        screenTransition.onCloseRequested(this);
    }

    /**
     * Shows the same unknown-error dialog as showSaveErrorDialog, with no click listener.
     */
    public void showLoadErrorDialog() {
        DialogUtils.showUnknownError(getContext(), null);
    }

    public void showDownloadError(ContentsException exception) {
        DialogUtils.showContentLoadErrorNoListener(getContext(), exception);
    }

    public void showSaveErrorDialog() {
        DialogUtils.showUnknownError(getContext(), null);
    }

    public void showRetryDialog() {
        DialogUtils.showWriteFileError(getContext(), null);
    }

    public void showConnectionError() {
        DialogUtils.showNetworkError(getContext(), null);
    }

    /**
     * A finished download goes back to the presenter as a next-click.
     */
    @Override
    public void onSucceeded(DownloadDialog dialog) {
        presenter.onNextClicked();
    }

    @Override
    public void onFailure(DownloadDialog dialog, ContentsException contentsException) {
        presenter.showError(contentsException);
    }

    @Override
    public void onError(DownloadDialog dialog, ErrorKind errorKind) {
        presenter.handleErrorType(errorKind);
    }

    /**
     * After a ticket is consumed, the presenter opens the lesson with the product id the dialog
     * reports.
     */
    @Override
    public void onTicketConsumed(ConsumeTicketDialog dialog, int productId) {
        presenter.openLessonById(productId);
    }

    /**
     * Dismissing the ticket dialog without consuming leaves the screen as it is.
     */
    @Override
    public void onDismissed(ConsumeTicketDialog dialog) {
        // do nothing.
    }

    /**
     * Declining registration closes this screen; accepting premium registration is forwarded to
     * the host.
     */
    @Override
    public void onRegistrationDenied(LeadRegistrationDialog dialog) {
        screenTransition.onCloseRequested(this);
    }

    @Override
    public void onPremiumRegistrationClick(LeadRegistrationDialog dialog) {
        screenTransition.onPremiumRegistrationRequested(this);
    }

}
