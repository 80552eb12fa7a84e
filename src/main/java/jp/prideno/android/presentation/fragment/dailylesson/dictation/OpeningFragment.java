/*
 * The opening screen of the dictation lesson, which shows the question count, start and stop
 * buttons and a link to the user settings. An injected presenter starts once the views are bound
 * and calls back the public setters and error dialogs. Button clicks go to the presenter.
 * Dismissal, retries and unknown-error confirmation go to a host that implements ScreenTransition.
 * Resume and pause start and stop the presenter's listening.
 */
package jp.prideno.android.presentation.fragment.dailylesson.dictation;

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

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.dailylesson.dictation.control.OpeningPresenter;
import jp.prideno.android.presentation.dialog.dailylesson.UserSettingDialog;

public class OpeningFragment extends Fragment {

    /**
     * Package-private so the app component can inject it in onAttach; onCreateView needs it set
     * before it calls start.
     */
    OpeningPresenter presenter;

    private TextView numOfQuestionsTextView;
    private Button stopButton;
    private Button startButton;
    private RelativeLayout progressBarContainer;

    /**
     * The host context, checked and cast in onAttach.
     */
    private ScreenTransition transition;

    public static OpeningFragment createInstance() {
        return new OpeningFragment();
    }

    public void hideProgressBar() {
        // Null-checked because the presenter may call this before onCreateView has bound the view.
        if (progressBarContainer != null) {
            progressBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the retry to the host rather than handling it here.
     */
    public void retry() {
        transition.onRetryRequested(this);
    }

    public void setStartEnabled(boolean enabled) {
        // The start button disables itself on click, and this is the only shown way to enable it
        // again.
        startButton.setEnabled(enabled);
    }

    public void setNumOfQuestions(int numOfQuestions) {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        numOfQuestionsTextView.setText(String.format(Locale.US, "%d", numOfQuestions));
    }

    public void showNetworkError() {
        // The first listener retries through the presenter; the second hands the retry to the
        // host.
        DialogUtils.showNetworkErrorWithRetry(getActivity(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.retryRecording();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        transition.onRetryRequested(OpeningFragment.this);
                    }
                });
    }

    public void showProgressBar() {
        if (progressBarContainer != null) {
            progressBarContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirming the error hands the fragment to the host, as in the dictation screen.
     */
    public void showUnknownError() {
        DialogUtils.showUnknownError(getActivity(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        transition.onUnknownErrorConfirmed(OpeningFragment.this);
                    }
                });
    }

    public void showUserSettingDialog() {
        // Limits the settings dialog to the speed and keyboard-restriction settings.
        UserSettingDialog dialog = UserSettingDialog.newInstance(UserSettingDialog.SettingType.Speed,
                UserSettingDialog.SettingType.KeyboardRestriction);
        dialog.show(getFragmentManager(), "UserSettingDialog");
    }

    public void dismiss() {
        // The host decides how to close this screen.
        transition.onDismissRequested(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injects only once, so the presenter and its fragment link survive a reattach.
        if (presenter == null) {
            PrideNo app = (PrideNo) context.getApplicationContext();
            app.getAppComponent().injectDictationOpeningFragment(this);
            presenter.setFragment(this);
        }

        // Fails on attach if the host can't receive navigation calls.
        if (!(context instanceof ScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        } else {
            this.transition = (ScreenTransition) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dailylesson_dictataion_opening, container, false);
        numOfQuestionsTextView = (TextView) view.findViewById(R.id.num_of_questions_text_view);
        stopButton = (Button) view.findViewById(R.id.stop_button);
        startButton = (Button) view.findViewById(R.id.start_button);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onStopClick();
                // Disabling the clicked button blocks repeat taps while the presenter acts. Only
                // start can be re-enabled, through setStartEnabled.
                view.setEnabled(false);
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.startRecording();
                view.setEnabled(false);
            }
        });
        progressBarContainer = (RelativeLayout) view.findViewById(R.id.progressbar_container);
        View changeUserSettingView = view.findViewById(R.id.change_user_setting_text_view);
        changeUserSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showUserSettings();
            }
        });

        // Called after every view and listener is bound, since the presenter may call back the
        // setters at once.
        presenter.start();

        return view;
    }

    @Override
    public void onPause() {
        // Stops the presenter before the base pause runs; onResume restarts listening.
        presenter.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.startListening();
    }

    /**
     * Callbacks the host activity must implement for navigation away from the opening screen.
     */
    public interface ScreenTransition {
        void onDismissRequested(OpeningFragment fragment);
        void onRetryRequested(OpeningFragment fragment);
        void onUnknownErrorConfirmed(OpeningFragment openingFragment);
    }
}
