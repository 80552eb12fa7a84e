/*
 * Shows the opening step of the commentary lesson: stop, start and skip buttons, a user settings
 * link, and a progress overlay. Every tap goes to the injected OpeningPresenter, which calls back
 * into this fragment to toggle buttons, show progress or dialogs, and move on. The fragment turns
 * those moves into calls on the OpeningNavigator that the host activity implements. The presenter
 * is registered only while the fragment is resumed.
 */
package jp.prideno.android.presentation.fragment.dailylesson.commentary;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presentation.dialog.dailylesson.UserSettingDialog;
import jp.prideno.android.dailylesson.commentary.controller.OpeningPresenter;
import jp.prideno.android.util.DialogUtils;

/**
 * Fragment for opening audio
 */
public class OpeningFragment extends Fragment {

    /**
     * Callback interface for OpeningFragment to notify Activity of screen transitions
     */
    public interface OpeningNavigator {
        /**
         * Each method receives this fragment as its source. The presenter never gets the navigator
         * and reaches it only through the forwarding methods below.
         */
        void navigateToLessonList(OpeningFragment fragment);
        void onErrorConfirmed(OpeningFragment fragment);
        void openNarikiriSpeaking(OpeningFragment fragment);
        void openConversationCheck(OpeningFragment fragment);
    }

    public static OpeningFragment newInstance() {
        return new OpeningFragment();
    }

    @Inject
    OpeningPresenter presenter;

    private RelativeLayout progressContainer;
    private Button startButton;
    private Button skipButton;

    private OpeningNavigator navigator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injects once per instance; attaching again keeps the existing presenter.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectCommentaryOpeningFragment(this);
            presenter.setFragment(this);
        }

        // Only the host context is checked, so an activity that does not implement the navigator
        // fails at attach.
        if (!(context instanceof OpeningNavigator)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }

        navigator = (OpeningNavigator) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dailylesson_commentary_opening, container, false);

        // The stop button is not kept in a field, since nothing changes it later.
        Button stopButton = (Button) rootView.findViewById(R.id.stop_button);
        startButton = (Button) rootView.findViewById(R.id.start_button);
        skipButton = (Button) rootView.findViewById(R.id.skip_button);

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onStopClick();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onStartClick();
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSkipClick();
            }
        });

        progressContainer = (RelativeLayout) rootView.findViewById(R.id.progressbar_container);

        // The change-settings text goes through the presenter rather than opening the dialog
        // directly.
        View replaceText = rootView.findViewById(R.id.change_user_setting_text_view);
        replaceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showUserSettings();
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        // unregister runs before super.onPause and register after super.onResume, so the presenter
        // is registered only while the fragment is resumed.
        presenter.unregister();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.register();
    }

    /**
     * Unlike the progress methods, these two do not check for a null view, so they need
     * onCreateView to have run.
     */
    public void setStartEnabled(boolean enable) {
        startButton.setEnabled(enable);
    }

    public void setSkipEnabled(boolean enable) {
        skipButton.setEnabled(enable);
    }

    public void navigateToLessonList() {
        navigator.navigateToLessonList(this);
    }

    public void openNarikiriSpeaking() {
        navigator.openNarikiriSpeaking(this);
    }

    public void openConversationCheck() {
        navigator.openConversationCheck(this);
    }

    public void showProgress() {
        // The null check turns this into a no-op before the view exists.
        if (progressContainer != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressContainer != null) {
            progressContainer.setVisibility(View.GONE);
        }
    }

    public void showErrorDialog() {
        // The dialog's button reports to the host through onErrorConfirmed.
        DialogUtils.showUnknownError(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                navigator.onErrorConfirmed(OpeningFragment.this);
            }
        });
    }

    public void showUserSettings() {
        // Offers the speed and play mode settings in one dialog.
        UserSettingDialog.newInstance(
                UserSettingDialog.SettingType.Speed,
                UserSettingDialog.SettingType.PlayMode
        ).show(getFragmentManager(), "UserSettingDialog");
    }

    public void showLeaveConfirmDialog() {
        // Shows the network error dialog: the first listener restarts the opening via
        // presenter.startOpening, and the second returns to the lesson list.
        DialogUtils.showNetworkErrorWithRetry(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.startOpening();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                navigator.navigateToLessonList(OpeningFragment.this);
            }
        });
    }
}
