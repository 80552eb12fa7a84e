/*
 * Runs the listening step of a daily lesson quiz: a scene with background and characters, three
 * point texts, play/pause, seek-to-head, a speed control and a button that moves on to the quiz.
 * ListeningPresenter drives the screen; the fragment forwards clicks, dialog callbacks and
 * lifecycle events to it, and the presenter calls back into public methods such as showLesson,
 * showStopIcon, showRelistenDialog and onListenFinished. Dialogs opened here are registered with
 * the presenter through pushDialog, removed with popDialog when they answer, and cleared with
 * dismissDialogs before the host is told to leave. The host context must implement both
 * ScreenTransition and WindowController. Pause dialog handling comes from
 * DailyLessonPausableFragment, and the overrides here add presenter suspend and resume around it.
 */
package jp.prideno.android.presentation.fragment.dailylesson.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.io.IOException;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.dailylesson.quiz.presenter.ListeningPresenter;
import jp.prideno.android.presentation.dialog.ControlSpeedDialog;
import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.presentation.dialog.dailylesson.quiz.RelistenDialog;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.view.SceneView;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.util.ResourceUtils;
import jp.prideno.android.util.ViewAnimations;

public class ListeningFragment extends DailyLessonPausableFragment
        implements ControlSpeedDialog.ControlSpeedListener, RelistenDialog.RelistenListener {
    /**
     * Injected in onAttach only while still null, so an instance keeps the same presenter across
     * re-attaches.
     */
    @Inject ListeningPresenter presenter;
    private LessonToolbar toolbar;
    private SceneView sceneView;
    private TextView seekToHeadText;
    private LinearLayout pointsView;
    private TextView pointOneText;
    private TextView pointTwoText;
    private TextView pointThreeText;
    private Button playPauseButton;
    private TextView speedText;
    private LinearLayout speedControl;
    private Button goQuizButton;
    private ScreenTransition screenTransition;
    /**
     * Host hook for the screen-on flag; hideWindow and showWindow only toggle this flag and do not
     * change any view.
     */
    private WindowController windowController;

    public static ListeningFragment newInstance() {
        return new ListeningFragment();
    }

    public ListeningFragment() {
        // Required empty public constructor
    }

    public interface ScreenTransition {
        void onListenCancelled(ListeningFragment fragment);
        void onListenFinished(ListeningFragment fragment, long duration);
    }

    public interface WindowController {
        void allowScreenOff();
        void keepScreenOn();
    }

    public void hideWindow() {
        windowController.allowScreenOff();
    }

    public void showStopIcon() {
        ResourceUtils.setBackgroundCompat(playPauseButton, getContext(),
                R.drawable.selector__dailylesson_quiz_listening__stop_button);
    }

    public void showPlayIcon() {
        ResourceUtils.setBackgroundCompat(playPauseButton, getContext(),
                R.drawable.selector__dailylesson_quiz_listening__play_button);
    }

    public void showWindow() {
        windowController.keepScreenOn();
    }

    /**
     * Superclass hook that builds the lesson content. The views start invisible and disabled, and
     * the first layout pass brings them in with animations and starts the presenter.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_dailylesson_quiz_listening,
                container, false);

        toolbar = (LessonToolbar) contentView.findViewById(R.id.toolbar);
        sceneView = (SceneView) contentView.findViewById(R.id.scene_view);
        seekToHeadText = (TextView) contentView.findViewById(R.id.seek_to_head_txt);
        pointsView = (LinearLayout) contentView.findViewById(R.id.points_view);
        pointOneText = (TextView) contentView.findViewById(R.id.point_one_txt);
        pointTwoText = (TextView) contentView.findViewById(R.id.point_two_txt);
        pointThreeText = (TextView) contentView.findViewById(R.id.point_three_txt);
        playPauseButton = (Button) contentView.findViewById(R.id.play_pause_btn);
        speedControl = (LinearLayout) contentView.findViewById(R.id.speed_control);
        speedText = (TextView) contentView.findViewById(R.id.speed_txt);
        goQuizButton = (Button) contentView.findViewById(R.id.go_quiz_button);
        // Declared final because the layout and animation listeners below capture it.
        final RelativeLayout controlViewGroup = (RelativeLayout) contentView.findViewById(
                R.id.control_view_group);

        // Global layout fires on every layout pass. The flag limits presenter.start and the entry
        // animations to the first pass, when the views have been measured. The listener then
        // removes itself.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    private boolean firstLayout = true;
                    @Override
                    public void onGlobalLayout() {
                        if (firstLayout) {
                            firstLayout = false;
                            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            // Starts the presenter only once the views have been measured, so
                            // anything it draws into the scene has real sizes.
                            presenter.start();

                            ViewAnimations.slideInFromTop(toolbar,
                                    new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    // The toolbar was made invisible below, so it must become
                                    // visible as the slide-in starts, or it would animate while
                                    // staying hidden; the control group and points view follow the
                                    // same pattern.
                                    toolbar.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            ViewAnimations.slideInFromBottom(controlViewGroup,
                                    new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                            controlViewGroup.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });

                            ViewAnimations.fadeIn(pointsView, new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    pointsView.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                    }
                });

        // Hidden until the first layout pass so the views do not flash in place before their entry
        // animations run.
        toolbar.setVisibility(View.INVISIBLE);
        pointsView.setVisibility(View.INVISIBLE);
        controlViewGroup.setVisibility(View.INVISIBLE);

        toolbar.setTitle(R.string.dailylesson_quiz_listening__toolbar_title);
        toolbar.setSubtitle(R.string.dailylesson_quiz_listening__toolbar_subtitle);
        toolbar.setOnClickCloseListener(new LessonToolbar.CloseListener() {
            @Override
            public void onClose() {
                showPauseDialog();
            }
        });

        seekToHeadText.setOnClickListener(seekToHeadListener);
        playPauseButton.setOnClickListener(playPauseListener);
        goQuizButton.setOnClickListener(goQuizListener);

        // Play and speed stay disabled until showLesson supplies the lesson data and enables them.
        playPauseButton.setEnabled(false);
        speedControl.setEnabled(false);

        return contentView;
    }

    /**
     * Listener fields are built when the fragment is constructed, so they already exist when
     * createContentView attaches them.
     */
    private View.OnClickListener seekToHeadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.stopPlayer();
        }
    };

    private View.OnClickListener playPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.togglePlayback();
        }
    };

    /**
     * Disables the speed control and this button before pausing, which blocks a second tap while
     * the presenter moves on; the presenter or the speed dialog callbacks enable them again with
     * setSpeedControlsEnabled(true).
     */
    private View.OnClickListener goQuizListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setSpeedControlsEnabled(false);
            presenter.pause();
        }
    };

    /**
     * Pops the relisten dialog from the presenter's record first, so the restart does not leave a
     * stale dialog entry behind.
     */
    @Override
    public void onRelisten(RelistenDialog dialog) {
        presenter.popDialog(dialog);
        presenter.restart();
    }

    /**
     * Dismisses the presenter-tracked dialogs before reporting the elapsed time, so none stays
     * open over the next screen.
     */
    public void onListenFinished(long elapsedMillis) {
        presenter.dismissDialogs();
        screenTransition.onListenFinished(this, elapsedMillis);
    }

    public void setBackgroundImage(String fileFullPath) {
        sceneView.setBackgroundImage(fileFullPath);
    }

    public void showSceneText(final int index, String message) {
        sceneView.showCharacter(index, message);
    }

    /**
     * One switch for both the speed control and the go-quiz button, keeping the two in the same
     * enabled state.
     */
    public void setSpeedControlsEnabled(boolean enabled) {
        speedControl.setEnabled(enabled);
        goQuizButton.setEnabled(enabled);
    }

    /**
     * Re-enables the controls that the speed click disabled, lets the presenter apply the new
     * speed, then updates the label from the chosen Speed.
     */
    @Override
    public void onSpeedChanged(ControlSpeedDialog dialog, Speed speed) {
        setSpeedControlsEnabled(true);
        presenter.updateSpeed();
        speedText.setText(speed.getString(getContext()));
    }

    public void setSeekToHeadEnabled(boolean enabled) {
        seekToHeadText.setEnabled(enabled);
    }

    /**
     * Fills in the scene and point texts, and builds the speed listener with canSpeedUp and
     * canSlowDown captured, so the dialog only offers the allowed directions.
     */
    public void showLesson(String background, String pointOne, String pointTwo, String pointThree,
                           final boolean canSpeedUp, final boolean canSlowDown,
                           Speed speed) {
        sceneView.setBackgroundImage(background);
        pointOneText.setText(pointOne);
        pointTwoText.setText(pointTwo);
        pointThreeText.setText(pointThree);
        View.OnClickListener speedClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled while the speed dialog is open so a second dialog cannot be opened;
                // onSpeedChanged and onDismissed turn them back on.
                setSpeedControlsEnabled(false);
                int[] location = new int[2];
                speedControl.getLocationInWindow(location);
                // The dialog is anchored at the horizontal centre and top edge of the speed
                // control in window coordinates; a control at x=100 with width 80 gives an anchor
                // x of 140 and y equal to its top.
                ControlSpeedDialog.newInstance(
                        ListeningFragment.this, canSpeedUp, canSlowDown,
                        location[0] + (speedControl.getMeasuredWidth() / 2),
                        location[1])
                        .show(getFragmentManager(), "controlSpeed");
            }
        };
        speedText.setText(speed.getString(getContext()));
        speedControl.setOnClickListener(speedClickListener);
        playPauseButton.setEnabled(true);
        speedControl.setEnabled(true);
    }

    /**
     * After the superclass handles the pause dialog's first button, playback resumes; an
     * IOException is logged and shown as an error message rather than rethrown.
     */
    @Override
    public void onFirstButtonClicked(PauseDialog dialog) {
        super.onFirstButtonClicked(dialog);
        try {
            presenter.resumePlayback();
        } catch (IOException e) {
            e.printStackTrace();
            showErrorToast(R.string.dailylesson_quiz_listening__cant_play);
        }
    }

    public void showErrorToast(int resId) {
        DialogUtils.showResourceMessage(getContext(), null, resId);
    }

    /**
     * The shown dialog is pushed onto the presenter so that later popDialog or dismissDialogs
     * calls can find it.
     */
    public void showRelistenDialog() {
        DialogFragment dialog = RelistenDialog.newInstance(this);
        dialog.show(getFragmentManager(), "relistendialog");
        presenter.pushDialog(dialog);
    }

    /**
     * The listener given to DialogUtils.showUnknownError clears the tracked dialogs and then
     * reports cancellation to the host.
     */
    public void confirmQuit() {
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.dismissDialogs();
                screenTransition.onListenCancelled(ListeningFragment.this);
            }
        });
    }

    @Override
    public void onDismissed(ControlSpeedDialog dialog) {
        setSpeedControlsEnabled(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Same one-time injection guard as the other fragments: setView runs only when the
        // presenter is injected here.
        if (presenter == null) {
            PrideNo app = (PrideNo) context.getApplicationContext();
            app.getAppComponent().injectListeningFragment(this);
            presenter.setView(this);
        }

        // Both host interfaces are required; missing either one makes attach throw
        // ClassCastException.
        if (context instanceof ScreenTransition) {
            screenTransition = (ScreenTransition) context;
        } else {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }

        if (context instanceof WindowController) {
            windowController = (WindowController) context;
        } else {
            throw new ClassCastException("activity or fragment must implement WindowController");
        }
    }

    @Override
    public void onDestroy() {
        // Lets the presenter free its resources before the fragment is torn down.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // presenter.onPause runs before super.onPause; presenter.onResume runs after super.onResume.
        presenter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    /**
     * Pops the relisten dialog first, then has the presenter save the playback position before the
     * quiz.
     */
    @Override
    public void onStartQuiz(RelistenDialog dialog) {
        presenter.popDialog(dialog);
        presenter.savePosition();
    }

    @Override
    public void onShown(PauseDialog dialog) {
        super.onShown(dialog);
        // Suspended while the pause dialog is shown; onDismissed calls
        // presenter.onPauseDialogDismissed before the superclass handles the dismissal.
        presenter.suspend();
    }

    @Override
    public void onDismissed(PauseDialog dialog) {
        presenter.onPauseDialogDismissed();
        super.onDismissed(dialog);
    }
}
