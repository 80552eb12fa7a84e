/*
 * Plays an auto-listening conversation: shows its phrases in a list and controls play, previous,
 * next, speed and play mode through ConversationPresenter. createContentView builds a
 * MediaBrowserCompat for AutoListeningService and gives it to the presenter. onStart asks the
 * presenter to connect, the connection callback hands it a MediaControllerCompat, and onStop
 * detaches that controller. The presenter's event-bus registration follows onResume and onPause.
 * Closing the toolbar opens the inherited pause dialog, and showing it stops playback. Leaving the
 * screen and recording Studyplus results go to the host through ConversationScreenTransition.
 */
package jp.prideno.android.presentation.fragment.autolistening;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.entity.WordNote;
import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.domain.valueobject.PlayModeIncludedTrainingType;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.autolistening.presenter.ConversationPresenter;
import jp.prideno.android.presentation.dialog.ControlSpeedDialog;
import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.presentation.dialog.autolistening.ControlPlayModeDialog;
import jp.prideno.android.presentation.fragment.dailylesson.commentary.CommentaryAdapter;
import jp.prideno.android.presentation.service.autolistening.AutoListeningService;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.util.DialogUtils;

public class ConversationFragment extends AutoListeningPausableFragment implements ControlSpeedDialog.ControlSpeedListener, ControlPlayModeDialog.ControlPlayModeDialogListener {
    private ImageView playOrPauseImageView;
    private TextView speedTextView;
    private ImageView playModeImageView;
    private LessonToolbar toolbar;
    private RecyclerView recyclerView;
    private CommentaryAdapter commentaryAdapter;
    private LinearLayout speedControlContainer;
    private MediaBrowserCompat mediaBrowser;
    private RelativeLayout progressBarContainer;

    private ConversationScreenTransition screenTransition;

    /**
     * Filled in by the app component in onAttach, before createContentView uses it.
     */
    ConversationPresenter presenter;
    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    /**
     * Implemented by the host Activity; onAttach rejects any host that does not implement it.
     */
    public interface ConversationScreenTransition {
        void navigateBackFromConversation(ConversationFragment fragment);

        void recordStudyplusResult(ConversationFragment fragment, long durationInSeconds, StudyplusResult studyplusResult);
    }

    /**
     * Every tap calls presenter.play; the icon changes only through showPlayIcon and
     * showPauseIcon.
     */
    private View.OnClickListener playOrPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.play();
        }
    };

    private View.OnClickListener prevListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.skipToPrevious();
        }
    };

    private View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.skipToNext();
        }
    };

    @Override
    public void onSpeedChanged(ControlSpeedDialog dialog, Speed newSpeed) {
        presenter.changeSpeed(newSpeed);
        // Re-enables the speed control, which its click listener disabled when it opened the
        // dialog.
        speedControlContainer.setEnabled(true);
    }

    @Override
    public void onPlayModeSelected(ControlPlayModeDialog dialog, PlayMode playMode) {
        // The play mode icon stays disabled here; showPlayMode or onDialogCancelled enables it
        // again.
        presenter.changePlayMode(playMode);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_autolistening_conversation, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        playOrPauseImageView = (ImageView) view.findViewById(R.id.play_or_pause_image_view);
        speedTextView = (TextView) view.findViewById(R.id.speed_text_view);
        speedControlContainer = (LinearLayout) view.findViewById(R.id.speed_control_container);
        playModeImageView = (ImageView) view.findViewById(R.id.playmode_image_view);
        ImageView playPrevImageView = (ImageView) view.findViewById(R.id.play_prev_image_view);
        ImageView playNextImageView = (ImageView) view.findViewById(R.id.play_next_image_view);
        toolbar = (LessonToolbar) view.findViewById(R.id.toolbar);
        progressBarContainer = (RelativeLayout) view.findViewById(R.id.progressbar_container);

        playOrPauseImageView.setOnClickListener(playOrPauseListener);
        playPrevImageView.setOnClickListener(prevListener);
        playNextImageView.setOnClickListener(nextListener);
        toolbar.setTitle(R.string.autolistening_conversation__toolbar_title);
        toolbar.setOnClickCloseListener(new LessonToolbar.CloseListener() {
            @Override
            public void onClose() {
                showPauseDialog();
            }
        });

        ComponentName serviceName = new ComponentName(getContext(), AutoListeningService.class);
        // connectionCallback is a field initialized when the fragment is constructed, so it
        // already exists here even though it is declared further down.
        mediaBrowser = new MediaBrowserCompat(getContext(), serviceName, connectionCallback, null);

        // Gives the presenter the browser before it is connected; connecting is left to
        // connectBrowser, called from onStart.
        presenter.onBrowserConnected(mediaBrowser);

        return view;
    }

    public void showPauseIcon() {
        playOrPauseImageView.setImageResource(R.drawable.selector__dailylesson_conversation_check_conversation__pause_button);
    }

    public void showPlayIcon() {
        playOrPauseImageView.setImageResource(R.drawable.selector__dailylesson_conversation_check_conversation__play_button);
    }

    public void stopCommentary() {
        // commentaryAdapter stays null until showPhrases builds it, so stopCommentary and
        // scrollToPhrase do nothing before then.
        if (commentaryAdapter != null) {
            commentaryAdapter.clearSelection();
        }
    }

    @Override
    public void onDialogCancelled(ControlPlayModeDialog dialog) {
        playModeImageView.setEnabled(true);
    }

    public void hideProgressBar() {
        progressBarContainer.setVisibility(View.GONE);
    }

    public void scrollToPhrase(int index) {
        if (commentaryAdapter != null) {
            // Scrolls so the phrase at adapter position index is visible, then highlights it.
            recyclerView.scrollToPosition(index);
            commentaryAdapter.select(index);
        }
    }

    public void submitStudyplusResult(long durationSeconds, StudyplusResult studyplusResult) {
        // Forwards the study duration and result to the host for recording.
        screenTransition.recordStudyplusResult(this, durationSeconds, studyplusResult);
    }

    public void showPhrases(List<Phrase> phrases, List<WordNote> wordNotes) {
        // Replaces any earlier adapter, which drops its highlighted phrase.
        commentaryAdapter = new CommentaryAdapter(getContext(), phrases, wordNotes, false);
        recyclerView.setAdapter(commentaryAdapter);
    }

    public void showPlayMode(PlayMode defaultPlayMode) {
        // Copied into a final local for the listener; the dialog opens with this mode until
        // showPlayMode runs again.
        final PlayMode finalPlayMode = defaultPlayMode;

        // Opens the play mode dialog anchored above the center of the play mode icon.
        View.OnClickListener playModeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a second tap cannot open another dialog; onDialogCancelled or the
                // next showPlayMode enables it again.
                playModeImageView.setEnabled(false);

                final int[] location = new int[2];
                playModeImageView.getLocationInWindow(location);
                // The anchor is the icon's horizontal center and top edge in window coordinates.
                // For example, an icon at (200, 1500) that is 96 pixels wide gives x = 248, y =
                // 1500.
                final int x = location[0] + playModeImageView.getMeasuredWidth() / 2;
                final int y = location[1];
                ControlPlayModeDialog.newInstance(ConversationFragment.this, finalPlayMode, x, y, PlayModeIncludedTrainingType.AutoListening).show(getFragmentManager(), "conytrolPlayMode");
            }
        };

        playModeImageView.setImageResource(PlayModeIncludedTrainingType.AutoListening.getResource().getIconResId(defaultPlayMode));
        playModeImageView.setOnClickListener(playModeListener);
        // Enables the icon again, which also covers the case where a selection left it disabled.
        playModeImageView.setEnabled(true);
    }

    public void showSpeed(Speed currentSpeed) {
        speedTextView.setText(currentSpeed.getString(getContext()));
    }

    @Override
    public void onSecondButtonClicked(PauseDialog dialog) {
        // Runs the base handling first, then tells the presenter the pause dialog was closed.
        super.onSecondButtonClicked(dialog);
        presenter.onPauseDialogClosed(dialog);
    }

    public void showSubtitle(String subTitle) {
        toolbar.setSubtitle(subTitle);
    }

    /**
     * hasMore and hasLess are captured and passed to the dialog unchanged; a later call replaces
     * the listener with fresh values.
     */
    public void showSpeedControl(boolean hasMore, boolean hasLess, Speed currentSpeed) {
        // Opens the speed dialog anchored above the center of the speed control.
        View.OnClickListener speedControlListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until onSpeedChanged or onDismissed re-enables
                // it.
                speedControlContainer.setEnabled(false);
                final int[] location = new int[2];
                speedControlContainer.getLocationInWindow(location);
                // The same anchor rule as the play mode icon applies: center x and top y of the
                // container in the window.
                final int x = location[0] + speedControlContainer.getMeasuredWidth() / 2;
                final int y = location[1];
                ControlSpeedDialog.newInstance(ConversationFragment.this, hasMore, hasLess, x, y).show(getFragmentManager(), "controlSpeed");
            }
        };

        speedTextView.setText(currentSpeed.getString(getContext()));
        speedControlContainer.setOnClickListener(speedControlListener);
    }

    public void showConfirmDialog() {
        // Offers a retry after a network error: one choice asks the presenter to finish the
        // conversation again, and the other leaves the screen through the host.
        DialogUtils.showNetworkErrorWithRetry(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.onConversationFinished();
            }
        },
        new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                screenTransition.navigateBackFromConversation(ConversationFragment.this);
            }
        });
    }

    public void showProgressBar() {
        progressBarContainer.setVisibility(View.VISIBLE);
    }

    public void showErrorDialog() {
        // The only way out of an unknown error is leaving the screen through the host.
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                screenTransition.navigateBackFromConversation(ConversationFragment.this);
            }
        });
    }

    @Override
    public void onDismissed(ControlSpeedDialog dialog) {
        presenter.onControlSpeedDialogClosed(dialog);
        // Dismissal also re-enables the speed control, so it is usable again whether or not a
        // speed was chosen.
        speedControlContainer.setEnabled(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((PrideNo) getActivity().getApplicationContext()).getAppComponent()
                .injectAutoListeningConversationFragment(this);
        // Injection runs on every attach, and this fragment is handed to the presenter before the
        // host check below.
        presenter.setConversationFragment(this);
        if (context instanceof ConversationScreenTransition) {
            screenTransition = (ConversationScreenTransition) context;
        } else {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause, and onResume registers after super.onResume, so
        // registration is paired with the resumed state.
        presenter.unregisterEventBus();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.registerEventBus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connects each time the fragment starts; onStop detaches the controller again.
        presenter.connectBrowser();
    }

    // Hands a controller for the service's media session to the presenter once the browser connects.
    private MediaBrowserCompat.ConnectionCallback connectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public void onConnected() {
                    MediaControllerCompat mediaController = null;
                    // If building the controller throws, the exception is printed and swallowed,
                    // and the presenter gets no controller from this connection.
                    try {
                        mediaController = new MediaControllerCompat(getContext(), mediaBrowser.getSessionToken());
                        presenter.attachController(mediaController);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            };

    @Override
    public void onStop() {
        // Detaches before super.onStop; the next onStart calls connectBrowser again.
        presenter.detachController();
        super.onStop();
    }

    @Override
    public void onShown(PauseDialog dialog) {
        super.onShown(dialog);
        // Stops playback as soon as the pause dialog is on screen.
        presenter.stopPlayback(dialog);
    }
}
