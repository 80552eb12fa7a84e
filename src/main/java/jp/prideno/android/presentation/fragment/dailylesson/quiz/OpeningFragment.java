/*
 * Shows the opening screen of a listening quiz: question count, three point texts, a start button
 * and a link to the speed setting dialog. ListeningOpeningPresenter drives it, with the fragment
 * forwarding clicks and lifecycle calls and the presenter calling back the public view methods.
 * Navigation goes through the host context, which must implement QuizScreenTransition. The
 * presenter is started in onCreateView, subscribed in onResume and stopped in onPause.
 */
package jp.prideno.android.presentation.fragment.dailylesson.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.dailylesson.quiz.presenter.ListeningOpeningPresenter;
import jp.prideno.android.presentation.dialog.dailylesson.UserSettingDialog;
import jp.prideno.android.util.DialogUtils;

public class OpeningFragment extends Fragment {
    @Inject ListeningOpeningPresenter presenter;
    private RelativeLayout progressBarContainer;
    private Button startButton;
    private TextView questionCountText;
    private TextView pointOneText;
    private TextView pointTwoText;
    private TextView pointThreeText;
    private QuizScreenTransition screenTransition;

    public static OpeningFragment newInstance() {
        return new OpeningFragment();
    }

    public OpeningFragment() {
        // Required empty public constructor
    }

    /**
     * Implemented by the host context; each call receives this fragment, and onAttach rejects a
     * host without it.
     */
    public interface QuizScreenTransition {
        void openListening(OpeningFragment fragment);
        void closeQuiz(OpeningFragment fragment);
        void navigateToLessonList(OpeningFragment fragment);
    }

    /**
     * The null check lets the presenter call this before onCreateView has bound the container;
     * showProgress has the same guard, while the other setters do not.
     */
    public void hideProgress() {
        if (progressBarContainer != null) {
            progressBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Navigates straight to listening through the host, with no presenter involvement.
     */
    public void onStartClicked() {
        screenTransition.openListening(this);
    }

    public void setStartEnabled(boolean enabled) {
        startButton.setEnabled(enabled);
    }

    public void setQuestionCount(int count) {
        // Locale.US keeps the digits ASCII, so 5 always shows as "5".
        questionCountText.setText(String.format(Locale.US, "%d", count));
    }

    public void setPointTexts(String one, String two, String three) {
        pointOneText.setText(one);
        pointTwoText.setText(two);
        pointThreeText.setText(three);
    }

    /**
     * The first listener runs presenter.onStartClicked again, and the second closes the quiz
     * through the host.
     */
    public void showPermissionDialog() {
        DialogUtils.showNetworkErrorWithRetry(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.onStartClicked();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                screenTransition.closeQuiz(OpeningFragment.this);
            }
        });
    }

    public void showProgress() {
        if (progressBarContainer != null) {
            progressBarContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener given to DialogUtils.showUnknownError sends the user back to the lesson list
     * through the host.
     */
    public void showSettingsDialog() {
        DialogUtils.showUnknownError(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                screenTransition.navigateToLessonList(OpeningFragment.this);
            }
        });
    }

    public void showUserSettings() {
        // Opens the user setting dialog preset to the speed setting.
        UserSettingDialog.newInstance(UserSettingDialog.SettingType.Speed)
                .show(getFragmentManager(), "UserSettingDialog");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection and setView run only once per instance; later attaches reuse the presenter.
        if (presenter == null) {
            PrideNo app = (PrideNo) context.getApplicationContext();
            app.getAppComponent().injectQuizOpeningFragment(this);
            presenter.setView(this);
        }

        if (context instanceof QuizScreenTransition) {
            screenTransition = (QuizScreenTransition) context;
        } else {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.fragment_dailylesson_quiz_opening, container, false);

        startButton = (Button) rootView.findViewById(R.id.start_button);
        // Tapping start reports onSkipClicked to the presenter rather than navigating itself.
        startButton.setOnClickListener(new OpenListeningOnClickListener());

        progressBarContainer = (RelativeLayout) rootView.findViewById(
                R.id.progressbar_container);
        questionCountText = (TextView) rootView.findViewById(R.id.num_of_questions_text_view);
        pointOneText = (TextView) rootView.findViewById(R.id.point_one_txt);
        pointTwoText = (TextView) rootView.findViewById(R.id.point_two_txt);
        pointThreeText = (TextView) rootView.findViewById(R.id.point_three_txt);

        View changeUserSetting = rootView.findViewById(
                R.id.change_user_setting_text_view);
        changeUserSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showUserSettings();
            }
        });

        // Runs after all views are bound, because the presenter may call setQuestionCount or
        // setPointTexts at once; it runs again each time the view is recreated.
        presenter.start();

        return rootView;
    }

    @Override
    public void onPause() {
        // stop before super.onPause pairs with subscribe after super.onResume.
        presenter.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    /**
     * An inner (non-static) class so that it can reach the fragment's presenter field.
     */
    private class OpenListeningOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            presenter.onSkipClicked();
        }
    }
}
