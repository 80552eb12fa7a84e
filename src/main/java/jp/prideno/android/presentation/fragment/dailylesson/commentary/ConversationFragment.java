/*
 * Shows one page of the conversation check: a list of phrases and a control bar with rewind,
 * play/pause, play mode and speed controls for audio from ConversationCheckService. A
 * MediaBrowserCompat built in onCreateView is handed to the ConversationPresenter. The presenter
 * connects it on start, disconnects it on stop, and receives a MediaControllerCompat once the
 * session is reachable. The presenter pushes state back through the public show and highlight
 * methods, while the speed and play mode dialogs report through their listener interfaces. As a
 * PauseManager.Pausable the page can be told to stop, and notifyReady asks the manager to stop the
 * others.
 */
package jp.prideno.android.presentation.fragment.dailylesson.commentary;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.entity.WordNote;
import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.domain.valueobject.PlayModeIncludedTrainingType;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.presentation.dialog.ControlSpeedDialog;
import jp.prideno.android.presentation.dialog.autolistening.ControlPlayModeDialog;
import jp.prideno.android.presentation.service.dailylesson.commentary.ConversationCheckService;
import jp.prideno.android.dailylesson.commentary.controller.ConversationPresenter;
import jp.prideno.android.util.DialogUtils;

/**
 * Fragment to control Conversation Check audio
 */
public class ConversationFragment extends Fragment implements ControlSpeedDialog.ControlSpeedListener, PauseManager.Pausable, ControlPlayModeDialog.ControlPlayModeDialogListener {
    /**
     * Callback interface to notify the activity or parent fragment when leaving after an error
     */
    public interface ConversationNavigator {
        /**
         * Implemented either by the host activity or by the parent fragment; onAttach checks the
         * activity first.
         */
        void onConversationBack(ConversationFragment fragment);
    }

    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    /**
     * Injected once per instance in onAttach while still null, then told which fragment it drives.
     */
    @Inject
    ConversationPresenter presenter;

    private RecyclerView recyclerView;
    private ImageView rewindButton;
    private ImageView playPauseButton;
    private ImageView playModeButton;
    private TextView speedText;
    private LinearLayout speedContainer;

    private ConversationNavigator navigator;
    private CommentaryAdapter adapter;
    /**
     * Set from outside through setListener; while it is null, notifyReady does nothing.
     */
    private PauseManager listener;

    /**
     * Built anew each time onCreateView runs and handed to the presenter there.
     */
    private MediaBrowserCompat mediaBrowser;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The component is reached through getActivity(), which is already set once super.onAttach
        // has returned.
        if (presenter == null) {
            ((PrideNo) getActivity().getApplication()).getAppComponent().injectCommentaryConversationFragment(this);
            presenter.setFragment(this);
        }

        Fragment parentFragment = getParentFragment();
        // The context is checked first, then the parent fragment. As a page inside
        // ConversationCheckFragment, the parent path applies unless the activity also implements
        // the interface.
        if (context instanceof ConversationNavigator) {
            navigator = (ConversationNavigator) context;
        } else if (parentFragment != null && parentFragment instanceof ConversationNavigator) {
            navigator = (ConversationNavigator) parentFragment;
        } else {
            throw new ClassCastException("activity or fragment must implement onErrorListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dailylesson_conversation_check_conversation, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        rewindButton = (ImageView) rootView.findViewById(R.id.rewind_image_view);
        playPauseButton = (ImageView) rootView.findViewById(R.id.play_or_pause_image_view);
        playModeButton = (ImageView) rootView.findViewById(R.id.playmode_image_view);
        speedText = (TextView) rootView.findViewById(R.id.speed_text_view);
        speedContainer = (LinearLayout) rootView.findViewById(R.id.speed_control_container);

        rewindButton.setOnClickListener(rewindListener);
        playPauseButton.setOnClickListener(playPauseListener);

        // The browser targets ConversationCheckService and reports through
        // mediaConnectionCallback; no root hints are passed.
        mediaBrowser = new MediaBrowserCompat(
                getContext(),
                new ComponentName(getContext(), ConversationCheckService.class),
                mediaConnectionCallback,
                null
        );
        // This must happen before onStart, where presenter.connectBrowser runs; onCreateView is
        // the only place the browser is handed over.
        presenter.connect(mediaBrowser);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // release runs in onDestroy, after onStop has already disconnected the browser.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        presenter.onStop();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.register();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.connectBrowser();
    }

    @Override
    public void onStop() {
        // Disconnects before super.onStop, mirroring the connect that follows super.onStart.
        presenter.disconnectBrowser();
        super.onStop();
    }

    /**
     * Once bound, a controller is built from the session token. If construction throws (for
     * example RemoteException), the error is only printed and the presenter receives no
     * controller.
     */
    private MediaBrowserCompat.ConnectionCallback mediaConnectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            try {
                presenter.attachController(new MediaControllerCompat(getContext(), mediaBrowser.getSessionToken()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The rewind button is routed to presenter.pause() and the play/pause button to
     * presenter.stop(); the presenter decides what each does to playback.
     */
    private View.OnClickListener rewindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.pause();
        }
    };

    private View.OnClickListener playPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.stop();
        }
    };

    /**
     * The dialog's button leaves the screen through the navigator.
     */
    public void confirmLeave() {
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                navigator.onConversationBack(ConversationFragment.this);
            }
        });
    }

    public void showErrorMessage(int resId) {
        DialogUtils.showResourceMessage(getContext(), null, resId);
    }

    /**
     * Each call builds a fresh adapter and drops the previous selection; highlightPhrase and
     * clearPhrases need this to have run first.
     */
    public void showPhrases(List<Phrase> phrases, List<WordNote> wordNotes) {
        adapter = new CommentaryAdapter(getContext(), phrases, wordNotes);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new CommentaryAdapter.OnPhraseSelectedListener() {
            @Override
            public void onPhraseSelected(Phrase phrase) {
                // A tapped phrase is handed to the presenter for playback.
                presenter.playPhrase(phrase);

            }
        });
    }

    /**
     * The play mode button is not included here; showPlayMode and onDialogCancelled enable it
     * separately.
     */
    public void setControlsEnabled(boolean enabled) {
        rewindButton.setEnabled(enabled);
        playPauseButton.setEnabled(enabled);
        speedContainer.setEnabled(enabled);
    }

    /**
     * The position is an index into the phrase list last passed to showPhrases.
     */
    public void highlightPhrase(int newSelectionPosition) {
        adapter.select(newSelectionPosition);
    }

    public void showPauseIcon() {
        playPauseButton.setImageResource(R.drawable.selector__dailylesson_conversation_check_conversation__pause_button);
    }

    public void showPlayIcon() {
        playPauseButton.setImageResource(R.drawable.selector__dailylesson_conversation_check_conversation__play_button);
    }

    public void showSpeed(Speed speed) {
        speedText.setText(speed.getString(getContext()));
    }

    /**
     * The click listener captures this mode, so the dialog opens with the mode last shown; each
     * call replaces the listener.
     */
    public void showPlayMode(final PlayMode playMode) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled while the dialog is open, so a second dialog cannot be
                // opened. onDialogCancelled or a later showPlayMode enables it again.
                playModeButton.setEnabled(false);
                int[] location = new int[2];
                playModeButton.getLocationInWindow(location);

                // The dialog is anchored at the horizontal centre and top edge of the button in
                // window coordinates; a button at x = 300 with measured width 96 gives an anchor x
                // of 348.
                ControlPlayModeDialog.newInstance(
                        ConversationFragment.this,
                        playMode,
                        location[0] + playModeButton.getMeasuredWidth() / 2,
                        location[1],
                        PlayModeIncludedTrainingType.ConversationCheck
                ).show(getFragmentManager(), "conytrolPlayMode");
            }
        };

        // The icon for the mode comes from the ConversationCheck training type's resources.
        int resId = PlayModeIncludedTrainingType.ConversationCheck.getResource().getIconResId(playMode);
        playModeButton.setImageResource(resId);
        playModeButton.setOnClickListener(clickListener);
        playModeButton.setEnabled(true);
    }

    /**
     * The fast and slow flags are captured for the dialog, and the controls are enabled once the
     * current speed is shown.
     */
    public void showSpeedControl(final boolean hasFast, final boolean hasSlow, Speed currentSpeed) {
        View.OnClickListener speedClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three controls go off while the speed dialog is open; they come back through
                // setControlsEnabled(true), which showSpeedControl calls.
                setControlsEnabled(false);
                int[] location = new int[2];
                speedContainer.getLocationInWindow(location);

                ControlSpeedDialog.newInstance(
                        ConversationFragment.this,
                        hasFast,
                        hasSlow,
                        location[0] + speedContainer.getMeasuredWidth() / 2,
                        location[1]
                ).show(getFragmentManager(), "controlSpeed");
            }
        };

        speedText.setText(currentSpeed.getString(getContext()));
        speedContainer.setOnClickListener(speedClickListener);
        setControlsEnabled(true);
    }

    /**
     * Notify the PauseManager that this fragment is ready to play
     */
    public void notifyReady() {
        // Does nothing when no PauseManager has been set.
        if (listener != null) {
            listener.pauseOthers(this);
        }
    }

    @Override
    public void onDismissed(ControlSpeedDialog controlSpeedDialog) {
        // Speed dialog outcomes go to the presenter; this fragment changes no view state for them.
        presenter.onSpeedDialogDismissed(controlSpeedDialog);
    }

    @Override
    public void onSpeedChanged(ControlSpeedDialog controlSpeedDialog, @NonNull Speed newSpeed) {
        presenter.setSpeed(newSpeed);
    }

    /**
     * Cancelling re-enables the button. A selected mode goes to the presenter instead, and this
     * fragment keeps the button disabled until showPlayMode runs again.
     */
    @Override
    public void onDialogCancelled(ControlPlayModeDialog controlPlayModeDialog) {
        playModeButton.setEnabled(true);
    }

    @Override
    public void onPlayModeSelected(ControlPlayModeDialog controlPlayModeDialog, PlayMode playMode) {
        presenter.setPlayMode(playMode);
    }

    public void scrollToPhrase(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void clearPhrases() {
        adapter.clearSelection();
    }

    @Override
    public void pause() {
        // Pausable hook that stops playback through the presenter.
        presenter.stopPlayback();
    }

    /**
     * Set the PauseManager notified by notifyReady.
     * @param listener PauseManager to control pause
     */
    public void setListener(PauseManager listener) {
        this.listener = listener;
    }
}
