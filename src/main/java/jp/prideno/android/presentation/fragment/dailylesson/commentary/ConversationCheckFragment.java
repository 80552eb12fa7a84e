/*
 * Hosts the conversation check screen: a toolbar, a tab strip bound to a pager of commentary
 * pages, a footer close button, and overlay containers for a tutorial and a progress spinner. The
 * injected ConversationCheckPresenter drives it by calling the public show and hide methods, while
 * the fragment forwards user actions, dialog callbacks and lifecycle changes back to the
 * presenter. Leaving, retrying and opening forms go through the ConversationCheckNavigator that
 * the host activity implements, captured in onAttach. Phrase taps from child pages launch
 * MovieActivity under request code 8000, and the elapsed viewing time it returns is passed to the
 * presenter.
 */
package jp.prideno.android.presentation.fragment.dailylesson.commentary;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.RequestCreator;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.presentation.activity.MovieActivity;
import jp.prideno.android.presentation.dialog.GoFormDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.LoginRegistrationDialog;
import jp.prideno.android.presentation.dialog.PromoteReviewDialog;
import jp.prideno.android.presentation.dialog.StudyplusResultDialog;
import jp.prideno.android.dailylesson.commentary.controller.ConversationCheckPresenter;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.util.ViewAnimations;

/**
 * Display Conversation Check Commentary
 */
public class ConversationCheckFragment extends Fragment implements LeadRegistrationDialog.LeadRegistrationListener, PromoteReviewDialog.ReviewListener, GoFormDialog.GoFormListener, ConversationFragment.ConversationNavigator, CommentaryFragment.ErrorListener, StudyplusResultDialog.ResultListener, CommentaryFragment.CommentaryParent {

    /**
     * Callback interface for ConversationCheckPresenter to change screen when an action executed
     */
    public interface ConversationCheckNavigator {
        /**
         * Implemented by the host activity and used to leave, retry or open the external forms;
         * each call passes this fragment as its source.
         */
        void navigateBack(ConversationCheckFragment fragment);
        void openPremiumIntroduction(ConversationCheckFragment fragment);
        void retry(ConversationCheckFragment fragment);
        void showStudyplusResult(ConversationCheckFragment fragment, long elapsed, StudyplusResult result);
        void openInquiry(ConversationCheckFragment fragment);
        void openGooglePlay(ConversationCheckFragment fragment);
    }

    public static ConversationCheckFragment newInstance() {
        return new ConversationCheckFragment();
    }

    /**
     * Filled by the app component in onAttach only while still null, so an instance that is
     * attached again keeps the same presenter.
     */
    @Inject
    ConversationCheckPresenter presenter;

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Button nextButton;
    private RelativeLayout tutorialContainer;
    private RelativeLayout progressContainer;

    /**
     * The host activity, refreshed on every attach and also handed to the presenter so it can
     * navigate directly.
     */
    private ConversationCheckNavigator navigator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection and setFragment happen once per instance, and the presenter must have this
        // fragment before start() runs in onCreateView.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectConversationCheckFragment(this);
            presenter.setFragment(this);
        }

        // Only the host context is checked and a parent fragment is not consulted, unlike
        // ConversationFragment; any other host fails at attach.
        if (!(context instanceof ConversationCheckNavigator)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }

        navigator = (ConversationCheckNavigator) context;
        // Sent again on every attach so the presenter always holds the current host rather than an
        // earlier one.
        presenter.setListener(navigator);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dailylesson_conversation_check, container, false);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        nextButton = (Button) rootView.findViewById(R.id.next_button);
        tutorialContainer = (RelativeLayout) rootView.findViewById(R.id.tutorial_container);
        progressContainer = (RelativeLayout) rootView.findViewById(R.id.progressbar_container);

        // The pages are created with the child fragment manager, so this fragment owns them rather
        // than the activity.
        final CommentaryPagerAdapter pagerAdapter = new CommentaryPagerAdapter(getContext(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL); // fit screen size tab indicator

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onCloseClicked();
            }
        });

        // The host must be an AppCompatActivity, because the toolbar is installed as its support
        // action bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Options menu handling is turned on only when an action bar exists; this is what
            // routes the Up arrow to onOptionsItemSelected.
            setHasOptionsMenu(true);
            actionBar.setTitle(getString(R.string.dailylesson_conversation_check__title));
        }

        // Called last, so every view the presenter may touch (progress, tutorial, pager) is
        // already bound.
        presenter.start();
        return rootView;
    }

    @Override
    public void onPause() {
        // The presenter is stopped before the framework pause and resumed after the framework
        // resume, so the two calls mirror each other.
        presenter.onStop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    /**
     * Bottom padding is the footer container height plus one dip converted to pixels, while the
     * other three sides get the small padding. For example, a 56 px footer dimension on a 3.0
     * density screen gives 56 + 3 = 59 px of bottom padding.
     */
    private void applyTutorialPadding() {
        Resources resources = getResources();
        int toolbarHeight = resources.getDimensionPixelSize(R.dimen.dailylesson_conversation_check__footer_container_height);
        int margin = resources.getDimensionPixelSize(R.dimen.padding_x_small);
        int stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
        tutorialContainer.setPadding(margin, margin, margin, stroke + toolbarHeight);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // android.R.id.home is the Up arrow enabled in onCreateView; it leaves through the
            // navigator instead of the default handling.
            case android.R.id.home:
                navigator.navigateBack(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConversationBack(ConversationFragment conversationFragment) {
        navigator.navigateBack(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 8000 matches the request code used in onPhraseSelected, and cancelled results or null
        // data are ignored. A missing extra counts as 0 ms, so a movie watched for 12 s passes
        // 12000 to addElapsed.
        if (requestCode == 8000 && resultCode == Activity.RESULT_OK && data != null) {
            long elapsedMilliSeconds = data.getLongExtra("MovieElapsedTimeMilliseconds", 0);
            presenter.addElapsed(elapsedMilliSeconds);
        }
    }

    @Override
    public void onPhraseSelected(CommentaryFragment fragment, String url) {
        // Opens the phrase's movie in MovieActivity; its result comes back to onActivityResult
        // above.
        startActivityForResult(MovieActivity.createIntent(getContext(), url), 8000);
    }

    @Override
    public void onRetryRequested(CommentaryFragment fragment) {
        // A child page's retry request is handed to the host unchanged.
        navigator.retry(this);
    }

    /**
     * The dialog's button listener retries through the navigator.
     */
    public void showErrorDialog() {
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                navigator.retry(ConversationCheckFragment.this);
            }
        });
    }

    /**
     * Shows the network error dialog with retry: the first listener ends the session via
     * presenter.onSessionEnd, and the second leaves through navigateBack.
     */
    public void showLeaveConfirmDialog() {
        DialogUtils.showNetworkErrorWithRetry(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onSessionEnd();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                navigator.navigateBack(ConversationCheckFragment.this);
            }
        });
    }

    /**
     * The progress and tutorial toggles need onCreateView to have run, since the containers are
     * bound there.
     */
    public void hideProgress() {
        progressContainer.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressContainer.setVisibility(View.VISIBLE);
    }

    public void hideTutorial() {
        tutorialContainer.setVisibility(View.GONE);
    }

    /**
     * The dialog reports back through onDoReview, onNeverShow and onNotNow below.
     */
    public void showPromoteReviewDialog() {
        PromoteReviewDialog.newInstance(this).show(getFragmentManager(), "PromoteReviewDialog");
    }

    @Override
    public void onPositiveClick(GoFormDialog goFormDialog) {
        // The presenter is told before any navigation. Only GOOGLE_PLAY and INQUIRY lead to the
        // navigator, so any other kind reaches the presenter alone.
        presenter.onGoFormOpened(goFormDialog);

        switch (goFormDialog.getFormKind()) {
            case GOOGLE_PLAY:
                navigator.openGooglePlay(this);
                break;
            case INQUIRY:
                navigator.openInquiry(this);
                break;
        }
    }

    @Override
    public void onNegativeClick(GoFormDialog goFormDialog) {
        presenter.onGoFormClosed(goFormDialog);
    }

    /**
     * Both form dialogs share the tag GoFormDialog; the kind chosen here decides the branch taken
     * in onPositiveClick.
     */
    public void showGooglePlayForm() {
        GoFormDialog.newInstance(this, GoFormDialog.GoFormKind.GOOGLE_PLAY).show(getFragmentManager(), "GoFormDialog");
    }

    public void showInquiryForm() {
        GoFormDialog.newInstance(this, GoFormDialog.GoFormKind.INQUIRY).show(getFragmentManager(), "GoFormDialog");
    }

    /**
     * This callback and the five lead and review callbacks after it pass the dialog straight to
     * the matching presenter method, which decides what follows.
     */
    @Override
    public void onResultDismissed(StudyplusResultDialog dialog) {
        presenter.onStudyplusResultDismissed(dialog);
    }

    @Override
    public void onPremiumRegistrationClick(LeadRegistrationDialog leadRegistrationDialog) {
        presenter.onLeadRegistered(leadRegistrationDialog);
    }

    @Override
    public void onRegistrationDenied(LeadRegistrationDialog leadRegistrationDialog) {
        presenter.onLeadDismissed(leadRegistrationDialog);
    }

    @Override
    public void onDoReview(PromoteReviewDialog reviewDialog) {
        presenter.onPromoteReviewShown(reviewDialog);
    }

    @Override
    public void onNeverShow(PromoteReviewDialog reviewDialog) {
        presenter.onPromoteReviewDismissed(reviewDialog);
    }

    @Override
    public void onNotNow(PromoteReviewDialog reviewDialog) {
        presenter.onPromoteReviewCancelled(reviewDialog);
    }

    public void showLoginDialog() {
        LoginRegistrationDialog.newInstance(this, false).show(getFragmentManager(), "LoginRegistrationDialog");
    }

    /**
     * Does not rebuild the adapter; it asks the existing CommentaryPagerAdapter to pause every
     * page through pauseAll.
     */
    public void reloadPages() {
        CommentaryPagerAdapter adapter = (CommentaryPagerAdapter) viewPager.getAdapter();
        adapter.pauseAll();
    }

    /**
     * Fade in tutorial and allow user to touch the container
     * @param teacherImageUrl Url of teacher image
     */
    public void showTeacherImage(String teacherImageUrl) {
        // The teacher image view is looked up inside the tutorial container on each call rather
        // than cached.
        ImageView teacherImageView = (ImageView) tutorialContainer.findViewById(R.id.teacher_image_view);

        // The application context must be PrideNo for PicassoProvider.
        PrideNo app = (PrideNo) getContext().getApplicationContext();

        RequestCreator creator = PicassoProvider.getInstance(app).load(teacherImageUrl);
        // Picasso crops the image into a circle using the bg_icon_listening colour. into() loads
        // asynchronously, so the image may arrive after the fade has started.
        creator.transform(new ColorCircleTransformation(androidx.core.content.ContextCompat.getColor(getContext(), R.color.bg_icon_listening)));
        creator.into(teacherImageView);

        applyTutorialPadding();

        // Tapping anywhere on the tutorial overlay tells the presenter the user is ready to play.
        tutorialContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPlayerReady();
            }
        });

        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The container becomes visible when the fade begins rather than before it.
                tutorialContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // no-op
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // no-op
            }
        };

        ViewAnimations.fadeIn(tutorialContainer, animationListener);
    }
}
