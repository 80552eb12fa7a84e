/*
 * Shows the opening screen of a quick-response lesson and hands every user action to
 * QuickResponseOpeningPresenter, which calls back into the public view methods here (progress,
 * question count, dialogs, lesson start). On its first attach the fragment is injected, registers
 * itself as the presenter's view, and passes on the lesson id and the optional review lesson id
 * read from its arguments. Navigation is delegated to the host context, which must implement
 * ScreenTransition. The presenter is started when the view is created, subscribed in onResume and
 * stopped in onPause.
 */
package jp.prideno.android.presentation.fragment.dailylesson.quickresponse;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.Locale;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.quickresponse.presenter.QuickResponseOpeningPresenter;
import jp.prideno.android.presentation.view.Button;
import jp.prideno.android.util.DialogUtils;

public class OpeningFragment extends Fragment {
    @Inject QuickResponseOpeningPresenter presenter;
    private TextView questionCountText;
    private RelativeLayout progressBarContainer;
    private ScreenTransition screenTransition;

    /**
     * The lesson id is always stored under "lessonId", but the review id is stored only when it is
     * non-null, so onAttach can use containsKey to tell whether one was given.
     */
    public static OpeningFragment newInstance(LessonId lessonId, LessonId reviewLessonId) {
        Bundle args = new Bundle();
        args.putLong("lessonId", lessonId.getValue());
        if (reviewLessonId != null) {
            args.putLong("reviewLessonId", reviewLessonId.getValue());
        }

        OpeningFragment fragment = new OpeningFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public OpeningFragment() {
        // Required empty public constructor
    }

    /**
     * Implemented by the host context; each callback receives this fragment so the host knows
     * which screen is asking.
     */
    public interface ScreenTransition {
        void openNextScreen(OpeningFragment fragment);
        void startLesson(OpeningFragment fragment, boolean mannerMode);
        void openMicSettings(OpeningFragment fragment);
    }

    public void hideProgress() {
        progressBarContainer.setVisibility(View.GONE);
    }

    /**
     * Passes the presenter's chosen mode through; startLessonInNormalMode below is the same call
     * with mannerMode fixed to false.
     */
    public void startLesson(boolean mannerMode) {
        screenTransition.startLesson(this, mannerMode);
    }

    /**
     * Locale.US keeps the digits ASCII whatever the device locale, so a count of 12 always shows
     * as "12".
     */
    public void setQuestionCount(int count) {
        questionCountText.setText(String.format(Locale.US, "%d", count));
    }

    public void startLessonInNormalMode() {
        screenTransition.startLesson(this, false);
    }

    public void showProgress() {
        progressBarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The positive button sends the user to app settings through the presenter; the negative
     * button has a null listener, so it only dismisses the dialog.
     */
    public void showMicPermissionDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.dailylesson_quickresponse_opening__should_set_mic_permission)
                .setPositiveButton(R.string.dailylesson_quickresponse_opening__set,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                presenter.openAppSettings();
                            }
                        })
                .setNegativeButton(R.string.dailylesson_quickresponse_opening__no, null)
                .show();

    }

    /**
     * The click listener given to DialogUtils.showUnknownError forwards to the host's
     * openMicSettings, so navigation stays with ScreenTransition.
     */
    public void showMicSettingsDialog() {
        DialogUtils.showUnknownError(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                screenTransition.openMicSettings(OpeningFragment.this);
            }
        });
    }

    /**
     * Every result is forwarded unchanged to the presenter, and super is not called.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Setup runs only while no presenter is present, so a re-attach keeps the existing
        // presenter and its state. If OpeningFragmentInjector has already set a presenter, this
        // whole block is skipped, including setView and both lesson ids.
        if (presenter == null) {
            // Assumes the application object is PrideNo; any other application class fails this
            // cast.
            PrideNo app = (PrideNo) getActivity().getApplicationContext();
            app.getAppComponent().injectQuickResponseOpeningFragment(this);

            presenter.setView(this);
            Bundle args = getArguments();
            LessonId lessonId = new LessonId(args.getLong("lessonId"));
            presenter.setLessonId(lessonId);

            if (args.containsKey("reviewLessonId")) {
                LessonId reviewLessonId = new LessonId(args.getLong("reviewLessonId"));
                presenter.setPendingLessonId(reviewLessonId);
            }
        }

        // Checked on every attach, so the reference always points at the current host; a host
        // without ScreenTransition makes attach throw.
        if (context instanceof ScreenTransition) {
            screenTransition = (ScreenTransition) context;
        } else {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_dailylesson_quickresponse_opening, container, false);

        questionCountText = (TextView) rootView.findViewById(
                R.id.num_of_questions_text_view);

        progressBarContainer = (RelativeLayout) rootView.findViewById(R.id.progressbar_container);

        TextView descriptionText = (TextView) rootView.findViewById(R.id.description_text_view);

        Button startButton = (Button) rootView.findViewById(R.id.start_button);
        Button startSilentButton = (Button) rootView.findViewById(R.id.start_slient_button);
        Button stopButton = (Button) rootView.findViewById(R.id.stop_button);

        // The description string resource carries HTML markup, which Html.fromHtml turns into
        // styled text.
        descriptionText.setText(Html.fromHtml(
                getString(R.string.dailylesson_quickresponse_opening__description)));

        // Start asks the presenter for the mic permission instead of starting the lesson itself;
        // the presenter later calls startLesson or one of the dialogs.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.requestMicPermission();
            }
        });

        startSilentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.selectMannerMode();
            }
        });

        // Stop skips the presenter and asks the host directly for the next screen.
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenTransition.openNextScreen(OpeningFragment.this);
            }
        });

        // Called after every view is bound, because the presenter may call showProgress or
        // setQuestionCount straight away; it runs again each time the view is recreated.
        presenter.start();

        return rootView;
    }

    @Override
    public void onPause() {
        // stop runs before super.onPause, mirroring subscribe, which runs after super.onResume.
        presenter.stop();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        presenter.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }
}
