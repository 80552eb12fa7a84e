/*
 * Lesson-list screen for auto listening. The fragment owns the views, while LessonListPresenter
 * receives this fragment and makes the decisions, driving the screen through its public methods.
 * onAttach injects the presenter and links it, onCreateView binds every view and then calls
 * presenter.onAttach, and onResume and onPause bracket presenter.onStart and onStop. Button taps,
 * lesson clicks and the answers from the dialogs shown here go to the presenter, and leaving goes
 * through the host's LessonNavigationListener. The lesson adapter exists only after showLessons,
 * so setLessonsEnabled, updateLessonRange and clearLessons need that call first.
 */
package jp.prideno.android.presentation.fragment.autolistening;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.contents.loader.ContentsException;
import jp.prideno.android.domain.entity.Lesson;
import jp.prideno.android.domain.valueobject.AutoListeningLesson;
import jp.prideno.android.presentation.dialog.CancelableDownloadLessonContentsDialog;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.autolistening.LimitPlayDialog;
import jp.prideno.android.presentation.dialog.autolistening.PlayNotStudiedLessonAlertDialog;
import jp.prideno.android.presentation.dialog.autolistening.RecommendDownloadWithWifiDialog;
import jp.prideno.android.presentation.dialog.autolistening.SelectEndLessonDialog;
import jp.prideno.android.presentation.dialog.autolistening.SelectStartLessonDialog;
import jp.prideno.android.presentation.view.Button;
import jp.prideno.android.autolistening.presenter.LessonListPresenter;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

/**
 * The four listener interfaces let the dialogs created here with this fragment report their
 * results back to it, and each callback below hands the result straight to the presenter.
 */
public class LessonListFragment extends Fragment implements CancelableDownloadLessonContentsDialog.CancelableDownloadListener, LeadRegistrationDialog.LeadRegistrationListener, PlayNotStudiedLessonAlertDialog.PlayNotStudiedLessonAlertListener, RecommendDownloadWithWifiDialog.RecommendDownloadWithWifiListener {

    /**
     * Actions the host must perform. onAttach requires the host context to implement this
     * interface, and every exit from the screen uses onBackRequested.
     */
    public interface LessonNavigationListener {
        void onSelectLesson(LessonListFragment fragment);
        void onPremiumIntroductionRequested(LessonListFragment fragment);
        void onChangeCourse(LessonListFragment fragment);
        void onBackRequested(LessonListFragment fragment);
    }

    /**
     * Package-private and filled by the app component's injection call in onAttach, which must set
     * it before setLessonListFragment is called on it.
     */
    LessonListPresenter presenter;

    private Toolbar toolbar;

    private LessonNavigationListener listener;

    // lesson selection
    private ImageView teacherImageView;
    private TextView descriptionTextView;
    private TextView selectedLessonTextView;
    private Button selectLessonButton;

    // lesson list
    private RecyclerView lessonRecycler;

    // play button
    private Button playButton;

    // progress bar
    private RelativeLayout progressbarContainer;

    // tutorial
    private RelativeLayout tutorialContainer;
    private ImageView tutorialTeacherImageView;
    private View tutorialArrowView;
    private Button tutorialPlayButton;

    /**
     * Null until showLessons runs, and replaced on each later call.
     */
    private AutoListeningLessonAdapter adapter;

    public static LessonListFragment newInstance() {
        LessonListFragment fragment = new LessonListFragment();
        return fragment;
    }

    /* ***** Lifecycle ***** */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // inject dependencies
       ((PrideNo)getActivity().getApplicationContext()).getAppComponent().injectAutoListeningLessonListFragment(this);
        // Injection runs on every attach, so each attach gets a presenter, and this fragment is
        // registered with it at once.
        presenter.setLessonListFragment(this);

        // The cast below runs only after this check, so a host without LessonNavigationListener
        // fails here with ClassCastException.
        if (!(context instanceof LessonNavigationListener)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }

        listener = (LessonNavigationListener)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_autolistening_lesson_list, container, false);
        toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        teacherImageView = (ImageView)view.findViewById(R.id.teacher_image_view);
        descriptionTextView = (TextView)view.findViewById(R.id.description_text_view);
        selectedLessonTextView = (TextView)view.findViewById(R.id.selected_lesson_text_view);
        selectLessonButton = (Button)view.findViewById(R.id.select_lesson_button);
        lessonRecycler = (RecyclerView)view.findViewById(R.id.recycler_view);
        lessonRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        playButton = (Button)view.findViewById(R.id.play_button);

        progressbarContainer = (RelativeLayout)view.findViewById(R.id.progressbar_container);

        tutorialContainer = (RelativeLayout)view.findViewById(R.id.tutorial_container);
        tutorialTeacherImageView = (ImageView)view.findViewById(R.id.tutorial_teacher_image_view);
        tutorialArrowView = view.findViewById(R.id.tutorial_arrow_view);
        tutorialPlayButton = (Button)view.findViewById(R.id.tutorial_play_button);

        selectLessonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter decides what resetting means; this button does not navigate by
                // itself.
                presenter.resetSelection();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tutorial's play button calls the same presenter method, so both entry points
                // behave alike.
                presenter.playSelectionIfStudied();
            }
        });

        // Called last, after every view field and click handler is set, so calls back into the
        // view methods find the views bound.
        presenter.onAttach();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        // The up arrow, title and options menu are set only if the activity reports an action bar
        // after the toolbar is installed.
        if (actionBar != null) {
            setHasOptionsMenu(true);

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.autolistening_lesson_list__title);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.autolistening_lesson_list_top, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up is consumed by returning true. change_course notifies the host but still returns the
        // default handler's result.
        if (id == android.R.id.home) {
            listener.onBackRequested(this);
            return true;
        }
        else if (id == R.id.change_course) {
            listener.onChangeCourse(this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenter start and stop follow the fragment's resumed state, with stop issued before
        // super.onPause.
        presenter.onStart();
    }

    @Override
    public void onPause() {
        presenter.onStop();
        super.onPause();
    }

    /* ***** Event ***** */

    public void showProgressBar() {
        progressbarContainer.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressbarContainer.setVisibility(View.GONE);
    }

    public boolean isWifiConnected() {
        // Reads the Wi-Fi network info; false when the system returns none or it is not connected.
        ConnectivityManager manager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    public void onSelectLessonClicked() {
        // Selection of a lesson range is handed to the host.
        listener.onSelectLesson(this);
    }

    public void onChangeLessonClicked() {
        // This path asks the host for the premium introduction, not a lesson change.
        listener.onPremiumIntroductionRequested(this);
    }

    public void setSelectionEnabled(boolean enabled) {
        // Both buttons are switched together so neither can be used while the other is off.
        selectLessonButton.setEnabled(enabled);
        playButton.setEnabled(enabled);
    }

    public void setDescription(String description) {
        descriptionTextView.setText(description);
    }

    public void setLessonsEnabled(boolean enabled) {
        // Needs an adapter from showLessons.
        adapter.setEnabled(enabled);
    }

    public void showLessons(int contentsVersion, List<AutoListeningLesson> lessons, int latestLesson) {
        // Each call builds a new adapter whose lesson clicks go to presenter.onLessonSelected.
        // latestLesson is used as an adapter position, so a value of 5 scrolls until position 5 is
        // visible.
        adapter = new AutoListeningLessonAdapter(getContext(), contentsVersion, lessons, new AutoListeningLessonAdapter.LessonClickListener() {
            @Override
            public void onLessonClick(Lesson lesson) {
                presenter.onLessonSelected(lesson);
            }
        });

        lessonRecycler.setAdapter(adapter);
        lessonRecycler.scrollToPosition(latestLesson);
    }

    public void showNoLessonSelected() {
        // The unselected state uses the sub text colour and a regular face; showSelectedLesson
        // switches to the point colour and bold.
        selectedLessonTextView.setText(getString(R.string.autolistening_lesson_list__not_selected_lesson));
        selectedLessonTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_sub));
        selectedLessonTextView.setTypeface(Typeface.DEFAULT);
    }

    public void showSelectedLesson(String title) {
        selectedLessonTextView.setText(title);
        selectedLessonTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_point));
        selectedLessonTextView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void loadTeacherImage(String imageUrl) {
        RequestCreator rb = PicassoProvider.getInstance((PrideNo)getActivity().getApplicationContext()).load(imageUrl);
        rb.transform(new ColorCircleTransformation(ContextCompat.getColor(getContext(), R.color.bg_icon_me)));
        rb.into(teacherImageView);
    }

    /* ***** Show Dialogs ***** */

    @Override
    public void onDownloadFinished(CancelableDownloadLessonContentsDialog fragment) {
        // Each dialog callback passes the dialog instance on, so the presenter knows which dialog
        // answered.
        presenter.onDownloadConfirmed(fragment);
    }

    @Override
    public void onDownloadError(CancelableDownloadLessonContentsDialog fragment, ErrorKind errorKind) {
        presenter.onDownloadError(fragment, errorKind);
    }

    @Override
    public void onCancelDownload(CancelableDownloadLessonContentsDialog fragment) {
        presenter.onDownloadCancelled(fragment);
    }

    @Override
    public void onDownloadFailed(CancelableDownloadLessonContentsDialog fragment, ContentsException exception) {
        // A failed download's exception goes to presenter.onDownloadResult.
        presenter.onDownloadResult(fragment, exception);
    }

    @Override
    public void onPlayNotStudiedConfirmed(PlayNotStudiedLessonAlertDialog fragment) {
        presenter.onPlayNotStudiedConfirmed(fragment);
    }

    @Override
    public void onWifiDownloadAccepted(RecommendDownloadWithWifiDialog fragment) {
        presenter.onRecommendDownloadConfirmed(fragment);
    }

    @Override
    public void onWifiDownloadDeclined(RecommendDownloadWithWifiDialog fragment) {
        // Declining the Wi-Fi suggestion clears the recommendation the presenter is holding.
        presenter.clearPendingRecommendation(fragment);
    }

    @Override
    public void onRegistrationDenied(LeadRegistrationDialog fragment) {
        // Denying registration maps to onLeadRegistrationCancelled, while the premium button maps
        // to onLeadRegistrationDismissed below.
        presenter.onLeadRegistrationCancelled(fragment);
    }

    @Override
    public void onPremiumRegistrationClick(LeadRegistrationDialog fragment) {
        presenter.onLeadRegistrationDismissed(fragment);
    }

    public void showPlayNotStudiedAlert() {
        // Shown with getFragmentManager under a fixed tag. This dialog and the download, limit and
        // Wi-Fi dialogs get this fragment, which receives their answers through the listener
        // methods above.
        PlayNotStudiedLessonAlertDialog.newInstance(this)
                .show(getFragmentManager(), "PlayNotStudiedLessonAlert");
    }

    public void showDownloadDialog(ArrayList<Integer> lessonIds) {
        CancelableDownloadLessonContentsDialog.newInstance(this, lessonIds)
                .show(getFragmentManager(), "CancelableDownloadLessonContents");
    }

    public void showLimitPlayDialog() {
        LimitPlayDialog.newInstance(this)
                .show(getFragmentManager(), "LimitPlay");
    }

    public void showRecommendWifiDialog() {
        RecommendDownloadWithWifiDialog.newInstance(LessonListFragment.this)
                .show(getFragmentManager(), "RecommendDownloadWithWifi");
    }

    public void showNetworkError() {
        // The network and write-file error dialogs get null as their listener, so nothing here
        // reacts to their buttons.
        DialogUtils.showNetworkError(getContext(), null);
    }

    public void showDownloadError() {
        DialogUtils.showWriteFileError(getContext(), null);
    }

    public void showCancelDownloadDialog() {
        // The first listener calls presenter.reloadLessons, and the second leaves through
        // onBackRequested.
        DialogUtils.showNetworkErrorWithRetry(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.reloadLessons();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listener.onBackRequested(LessonListFragment.this);
            }
        });
    }

    public void showBackDialog() {
        // Unknown-error dialog whose button leaves the screen through onBackRequested.
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                listener.onBackRequested(LessonListFragment.this);
            }
        });
    }

    public void showSelectStartLessonDialog() {
        // The start and end selection dialogs are created without a reference to this fragment.
        SelectStartLessonDialog.newInstance()
                .show(getFragmentManager(), "SelectStartLesson");
    }

    public void showSelectEndLessonDialog() {
        SelectEndLessonDialog.newInstance()
                .show(getFragmentManager(), "SelectEndLesson");
    }

    public void showErrorMessage(ContentsException exception) {
        // Shows a content-load error built from the exception, with no listener.
        DialogUtils.showContentLoadErrorNoListener(getContext(), exception);
    }

    /* ***** Tutorial ***** */

    public void showTutorial(String imageUrl) {
        // The overlay is shown first, then its play button and arrow are sized and placed from the
        // real play button. This reads the button's laid-out width and X, so it needs the layout
        // pass to have run.
        tutorialContainer.setVisibility(View.VISIBLE);

        int playButtonWidth = playButton.getWidth();
        // Integer division halves the width. For example, a width of 301 and an X of 40 give 40 +
        // 150 = 190.
        float centerXPos = playButton.getX() + (playButtonWidth / 2);
        ViewGroup.LayoutParams params = tutorialPlayButton.getLayoutParams();
        params.width = playButtonWidth;
        tutorialPlayButton.setLayoutParams(params);
        // The arrow's X is set to the play button's centre.
        tutorialArrowView.setX(centerXPos);

        tutorialContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the overlay only hides it.
                tutorialContainer.setVisibility(View.GONE);
            }
        });

        tutorialPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay is hidden before playing, so it does not stay over the screen.
                tutorialContainer.setVisibility(View.GONE);
                presenter.playSelectionIfStudied();
            }
        });

        // The tutorial image is loaded only when a URL is given, using the same circle
        // transformation as the teacher image.
        if (imageUrl != null) {
            RequestCreator rb = PicassoProvider.getInstance((PrideNo)getActivity().getApplicationContext()).load(imageUrl);
            rb.transform(new ColorCircleTransformation(ContextCompat.getColor(getContext(), R.color.bg_icon_me)));
            rb.into(tutorialTeacherImageView);
        }

    }

    public void updateLessonRange(int start, int end) {
        // Passes the range to the adapter, so showLessons must have run.
        adapter.selectSequenceRange(start, end);
    }

    public void clearLessons() {
        // Clears the adapter's playlist, so showLessons must have run.
        adapter.clearPlaylist();
    }
}
