/*
 * A dictation lesson screen that an injected presenter drives. User input from the keyboard and
 * the pass, hint, replay and speed buttons goes to the presenter, which calls this fragment's
 * public methods back to update the letters, focus, timer, character icon and dialogs. Lifecycle
 * events are forwarded too: resume and pause suspend or restore the presenter and the commentary
 * handler, and destroy releases both. Commentary can be shown at once or posted through a handler
 * that is paused and resumed with the fragment. Results and unknown errors are handed to the host,
 * which must implement ScreenTransition.
 */
package jp.prideno.android.presentation.fragment.dailylesson.dictation;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.util.BitmapLoader;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.util.ViewAnimations;
import jp.prideno.android.dailylesson.dictation.control.DictationPresenter;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.DictationScore;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.presentation.dialog.ControlSpeedDialog;
import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.presentation.dialog.dailylesson.dictation.DictationCommentaryDialog;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;
import jp.prideno.android.presentation.view.DictationView;
import jp.prideno.android.presentation.view.KeyboardView;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.view.TimerView;

/**
 * Implements both dialog listener interfaces because the commentary and speed dialogs are created
 * with this fragment as their listener, so their callbacks land in the overrides below.
 */
public class DictationFragment extends DailyLessonPausableFragment implements
        DictationCommentaryDialog.CommentaryDismissListener, ControlSpeedDialog.ControlSpeedListener {

    /**
     * Package-private so the app component can fill it in onAttach; every listener and callback
     * below dereferences it, so it must be set before the view is created.
     */
    DictationPresenter presenter;

    private LessonToolbar toolbar;
    private RelativeLayout dictationContainer;
    private ImageView backgroundImageView;
    private ImageView characterIconImageView;
    private TextView numOfDictationsTextView;
    private TextView serialNumberTextView;
    private DictationView dictationView;
    private TimerView timerView;
    private LinearLayout keyboardContainer;
    private KeyboardView keyboardView;
    private Button changeSpeedButton;
    private Button passButton;
    private Button hintButton;
    private ImageButton playListeningButton;
    private RelativeLayout progressBarContainer;

    /**
     * Set in onAttach from the host context; navigation and unknown-error confirmation go through
     * it.
     */
    private ScreenTransition transition;
    /**
     * Created with the fragment and kept for its whole life; onResume re-points its weak reference
     * and onDestroy clears it.
     */
    private CommentaryHandler handler = new CommentaryHandler();

    public static DictationFragment createInstance() {
        return new DictationFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // Inflated without attaching; the base class places the returned view in the container.
        View view = inflater.inflate(R.layout.fragment_dailylesson_dictataion, container, false);

        toolbar = (LessonToolbar) view.findViewById(R.id.toolbar);
        dictationContainer = (RelativeLayout) view.findViewById(R.id.dictation_container);
        backgroundImageView = (ImageView) view.findViewById(R.id.background_image_view);
        characterIconImageView = (ImageView) view.findViewById(R.id.character_icon_image_view);
        serialNumberTextView = (TextView) view.findViewById(R.id.serial_number_of_dictation_text_view);
        numOfDictationsTextView = (TextView) view.findViewById(R.id.num_of_dictations_text_view);
        dictationView = (DictationView) view.findViewById(R.id.dictation_view);
        timerView = (TimerView) view.findViewById(R.id.timer_view);
        keyboardContainer = (LinearLayout) view.findViewById(R.id.keyboard_container);
        keyboardView = (KeyboardView) view.findViewById(R.id.keyboard_view);
        passButton = (Button) view.findViewById(R.id.pass_button);
        hintButton = (Button) view.findViewById(R.id.hint_button);
        playListeningButton = (ImageButton) view.findViewById(R.id.play_listening_button);
        changeSpeedButton = (Button) view.findViewById(R.id.change_speed_button);
        progressBarContainer = (RelativeLayout) view.findViewById(R.id.progressbar_container);

        // Both containers are read only inside the layout listener below, where their measured
        // heights are known.
        final View panelContainer = view.findViewById(R.id.panel_container);
        final View wrapContainer = view.findViewById(R.id.wrap_container);
        // On the first layout pass, size the dictation view to the remaining space and animate the screen in
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The listener removes itself on the first layout pass, and this flag keeps the sizing
            // and the entry animations to that pass.
            private boolean firstLayout = true;

            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    int panelHeight = panelContainer.getMeasuredHeight();
                    int margin = getContext().getResources().getDimensionPixelSize(R.dimen.margin);
                    // Example: a wrap container of 1200 px, a panel of 400 px and a margin of 16
                    // px give 1200 - 400 - 32 = 768 px for the dictation view.
                    int dictationViewMaxHeight = wrapContainer.getMeasuredHeight() - panelHeight - 2 * margin;
                    dictationView.setMaxHeight(dictationViewMaxHeight);
                    firstLayout = false;
                    // Removing the listener stops it from running again on later layout passes,
                    // such as those caused by the animations themselves.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // The presenter is started here, after the dictation view has its maximum
                    // height, rather than in the fragment's onResume, which only calls
                    // resumeIfVisible.
                    presenter.onResume();

                    // Each entry animation makes its view visible only when it starts, since the
                    // three views were hidden before the first layout.
                    ViewAnimations.slideInFromTop(toolbar,
                            new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    toolbar.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                    ViewAnimations.slideInFromBottom(keyboardContainer,
                            new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    keyboardContainer.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                    ViewAnimations.zoomIn(dictationContainer,
                            new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    dictationContainer.setVisibility(View.VISIBLE);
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

        // Hidden until their entry animations start, so they don't show at full size before
        // sliding or zooming in.
        toolbar.setVisibility(View.INVISIBLE);
        dictationContainer.setVisibility(View.INVISIBLE);
        keyboardContainer.setVisibility(View.INVISIBLE);

        toolbar.setTitle(R.string.dailylesson_dictation__toolbar_title);
        toolbar.setSubtitle(R.string.dailylesson_dictation__toolbar_subtitle);
        // Closing from the toolbar opens the pause dialog, whose show, dismiss and first-button
        // callbacks are handled further down.
        toolbar.setOnClickCloseListener(new LessonToolbar.CloseListener() {
            @Override
            public void onClose() {
                showPauseDialog();
            }
        });
        // The listener fields are assigned by field initializers during construction, so they are
        // already non-null when this runs.
        keyboardView.setOnKeyboardTypeListener(keyboardListener);
        changeSpeedButton.setOnClickListener(changeSpeedListener);
        passButton.setOnClickListener(skipListener);
        playListeningButton.setOnClickListener(playListener);
        hintButton.setOnClickListener(hintListener);
        // 60000 ms, a one-minute period for each timer run.
        timerView.setDuration(60000);

        return view;
    }

    /**
     * Only acts while resumed, so a dismissal that arrives while paused neither resets the timer
     * nor loads the next item.
     */
    @Override
    public void onCommentaryDismissed(DictationCommentaryDialog dialog) {
        if (isResumed()) {
            timerView.reset();
            presenter.onSessionLoaded();
        }
    }

    @Override
    public void onSpeedChanged(ControlSpeedDialog dialog, Speed speed) {
        // The presenter retries before the button label changes, so the label shows the speed
        // chosen in the dialog.
        presenter.onRetry();
        showSpeed(speed);
    }

    public void navigateToResult(DictationScore score, StudyplusResult studyplusResult, long elapsedMillis) {
        // Uses the host captured in onAttach; calling it before attach would fail on a null
        // transition.
        transition.showResult(this, score, studyplusResult, elapsedMillis);
    }

    public void hideProgressBar() {
        // Null-checked because the presenter may call this before the view exists or after it is
        // gone.
        if (progressBarContainer != null) {
            progressBarContainer.setVisibility(View.GONE);
        }
    }

    public boolean isTimerRunning() {
        return timerView.isRunning();
    }

    public void pauseTimer() {
        timerView.pause();
    }

    public void resetTimer() {
        timerView.reset();
    }

    public void resumeTimer() {
        timerView.resume();
    }

    public void setBackgroundImage(String backgroundImagePath) {
        try {
            // Uses the view's measured height as the target size, so it only makes sense after
            // layout. An IOException is printed and the previous image stays.
            int height = backgroundImageView.getMeasuredHeight();
            Bitmap bitmap = BitmapLoader.load(backgroundImagePath, height);
            backgroundImageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Covers pass, hint, keyboard and speed; the replay button is switched separately by
     * setListeningEnabled.
     */
    public void setControlsEnabled(boolean enabled) {
        passButton.setEnabled(enabled);
        hintButton.setEnabled(enabled);
        keyboardView.setEnabled(enabled);
        changeSpeedButton.setEnabled(enabled);
    }

    public void setCharacterImage(String imagePath) {
        PrideNo app = (PrideNo) getActivity().getApplicationContext();
        // The image is loaded from a local file through the shared Picasso instance, cropped to a
        // circle on a background of the listening icon colour.
        RequestCreator rc = PicassoProvider.getInstance(app).load(new File(imagePath));
        int color = ContextCompat.getColor(app, R.color.bg_icon_listening);
        rc.transform(new ColorCircleTransformation(color));
        rc.into(characterIconImageView);
    }

    /**
     * The pause dialog's first button resets the presenter's lesson state.
     */
    @Override
    public void onFirstButtonClicked(PauseDialog dialog) {
        presenter.reset();
    }

    public void clearCharacterColorFilter() {
        // Passing null removes any filter, undoing setCharacterGrayscale.
        characterIconImageView.setColorFilter(null);
    }

    public void setCharacterGrayscale() {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 removes all colour, leaving a greyscale icon.
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(colorMatrix);
        characterIconImageView.setColorFilter(cf);
    }

    public void setDictationLetters(List<DictationView.DictationLetter> letters) {
        dictationView.setUp(letters);
    }

    public void setFocusLetterInput(String input) {
        dictationView.setFocusLetterInputValue(input);
    }

    public void setFocusPosition(int position) {
        dictationView.setFocusPosition(position);
    }

    public void markFocusWrong() {
        dictationView.markFocusWrong();
    }

    public void highlightFocus() {
        dictationView.highlightFocus();
    }

    public void setNumOfDictations(int numOfDictations) {
        numOfDictationsTextView.setText(String.valueOf(numOfDictations));
    }

    /**
     * The button is disabled and dimmed to 30% opacity, and both are restored together when it is
     * enabled.
     */
    public void setListeningEnabled(boolean enabled) {
        playListeningButton.setEnabled(enabled);
        if (enabled) {
            playListeningButton.setAlpha(1f);
        } else {
            playListeningButton.setAlpha(0.3f);
        }
    }

    public void setSerialNumber(int serialNumber) {
        serialNumberTextView.setText(String.valueOf(serialNumber));
    }

    /**
     * The presenter is suspended once the pause dialog is on screen, after the base class handles
     * the dialog.
     */
    @Override
    public void onShown(PauseDialog dialog) {
        super.onShown(dialog);
        presenter.suspendFromFragment();
    }

    public void startTimer() {
        timerView.startOrResume();
    }

    public void stopTimer() {
        timerView.stopTimer();
    }

    /**
     * Mirrors onShown: the base class runs first, then the presenter resumes.
     */
    @Override
    public void onDismissed(PauseDialog dialog) {
        super.onDismissed(dialog);
        presenter.resumeFromFragment();
    }

    /**
     * Dismissing the speed dialog hands control of the buttons back to the presenter.
     */
    @Override
    public void onDismissed(ControlSpeedDialog dialog) {
        presenter.restoreControls();
    }

    public void showSpeed(Speed speed) {
        Context context = getContext();
        // The speed supplies its own localized text, which fills the speed format string on the
        // button.
        String speedStr = speed.getString(context);
        changeSpeedButton.setText(context.getString(R.string.dailylesson_dictation__speed, speedStr));
    }

    /**
     * A correct key is shown as pressed on the keyboard; a wrong one clears every key state.
     */
    public void updateKeyboard(String key, boolean isCorrect) {
        if (isCorrect) {
            keyboardView.pressKey(key);
        } else {
            keyboardView.resetKeys();
        }
    }

    public void showSpeedDialog(boolean isFastMax, boolean isSlowMin) {
        int[] location = new int[2];
        // The dialog is anchored at the horizontal centre of the button's top edge, in window
        // coordinates. For example, a button at x = 100 that is 200 px wide gives x = 200.
        changeSpeedButton.getLocationInWindow(location);

        ControlSpeedDialog dialog = ControlSpeedDialog.newInstance(
                this, isFastMax, isSlowMin,
                location[0] + changeSpeedButton.getMeasuredWidth() / 2,
                location[1]);
        dialog.show(getFragmentManager(), "controlSpeed");
    }

    /**
     * Shows the dialog immediately; postCommentary uses the same arguments but goes through the
     * handler after a delay.
     */
    public void showCommentary(
            String teacherImageUrl, String characterImagePath, String voiceSoundPath, boolean isCorrect,
            String bodyEnglish, String bodyHtml, String bodyJapanese) {
        DictationCommentaryDialog dialog = DictationCommentaryDialog.newInstance(
                this, teacherImageUrl, characterImagePath, voiceSoundPath, isCorrect,
                bodyEnglish, bodyHtml, bodyJapanese);
        dialog.show(getFragmentManager(), "dictationCommentary");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injects only once, so on a later attach the fragment keeps its existing presenter and
        // fragment link.
        if (presenter == null) {
            PrideNo app = (PrideNo) context.getApplicationContext();
            app.getAppComponent().injectDictationFragment(this);
            presenter.setFragment(this);
        }

        // Rejects a host that can't receive navigation calls as soon as the fragment attaches,
        // rather than when a result or error arrives.
        if (!(context instanceof ScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        } else {
            this.transition = (ScreenTransition) context;
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the weak reference first means a commentary message still queued can no longer
        // reach this fragment.
        handler.release();
        presenter.releaseSession();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The presenter is suspended before the handler pauses, so nothing new is posted to a
        // running handler after this point.
        presenter.suspendIfVisible();
        handler.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resumeIfVisible();
        // Attaching before resuming ensures any message dispatched on resume finds this fragment
        // instance.
        handler.attach(this);
        handler.resume();
    }

    // Shows the commentary dialog after a short delay through the pausable handler
    public void postCommentary(
            String teacherImageUrl, String characterImagePath, String voiceSoundPath, boolean isCorrect,
            String bodyEnglish, String bodyHtml, String bodyJapanese) {
        // The keys are shared with CommentaryHandler.dispatch, which reads each value back under
        // the same key.
        Bundle data = new Bundle();
        data.putString(CommentaryHandler.KEY_TEACHER_IMAGE, teacherImageUrl);
        data.putString(CommentaryHandler.KEY_CHARACTER_IMAGE, characterImagePath);
        data.putString(CommentaryHandler.KEY_VOICE_SOUND, voiceSoundPath);
        data.putBoolean(CommentaryHandler.KEY_IS_CORRECT, isCorrect);
        data.putString(CommentaryHandler.KEY_BODY_ENGLISH, bodyEnglish);
        data.putString(CommentaryHandler.KEY_BODY_HTML, bodyHtml);
        data.putString(CommentaryHandler.KEY_BODY_JAPANESE, bodyJapanese);

        Message msg = Message.obtain();
        msg.what = CommentaryHandler.FLAG_COMMENTARY;
        msg.setData(data);

        // 500 ms delay; the message stays with the handler, which the fragment pauses and resumes
        // with its own lifecycle.
        handler.sendMessageDelayed(msg, 500);
    }

    /**
     * The user's choice in the retry error requests playback again from the presenter.
     */
    public void showRetryDialog() {
        DialogUtils.showRetryError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onPlaybackRequested();
            }
        });
    }

    /**
     * Same error dialog as showRetryDialog, but the choice asks the presenter to finish instead of
     * replaying.
     */
    public void showRetryErrorOnFinish() {
        DialogUtils.showRetryError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.onFinishRequested();
            }
        });
    }

    public void showProgressBar() {
        if (progressBarContainer != null) {
            progressBarContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirming an unknown error hands control to the host instead of the presenter.
     */
    public void showUnknownErrorDialog() {
        DialogUtils.showUnknownError(getContext(), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                transition.onUnknownErrorConfirmed(DictationFragment.this);
            }
        });
    }

    private View.OnClickListener skipListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.handleSkip();
        }
    };

    /**
     * The hint button calls the same presenter entry point that handles incorrect keyboard input.
     */
    private View.OnClickListener hintListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.handleIncorrectKeyboard();
        }
    };

    private View.OnClickListener playListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.replayLetter();
        }
    };

    private View.OnClickListener changeSpeedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.showVoiceInfo();
        }
    };

    /**
     * Each typed key string is sent to the presenter as an answer; the presenter answers back
     * through updateKeyboard and the focus methods.
     */
    private KeyboardView.OnKeyboardTypeListener keyboardListener = new KeyboardView.OnKeyboardTypeListener() {
        @Override
        public void onKeyTyped(String keyboardTyped) {
            presenter.onAnswerSubmitted(keyboardTyped);
        }
    };

    /**
     * Static so it holds no implicit reference to the fragment; the only link is the weak
     * reference set by attach.
     */
    public static class CommentaryHandler extends PausableHandler {

        /**
         * Compared only in dispatch; a message with any other what value is ignored.
         */
        public static final int FLAG_COMMENTARY = 20;

        /**
         * The string values only need to be distinct and match between postCommentary and
         * dispatch.
         */
        public static final String KEY_TEACHER_IMAGE = "TEACHER_IMAGE_URL";
        public static final String KEY_CHARACTER_IMAGE = "CHARACTER_IMAGE_PATH";
        public static final String KEY_VOICE_SOUND= "VOICE_SOUND_PATH";
        public static final String KEY_IS_CORRECT = "IS_CORRECT";
        public static final String KEY_BODY_ENGLISH = "REASON";
        public static final String KEY_BODY_HTML = "HTML_BODY";
        public static final String KEY_BODY_JAPANESE = "BODY_JAPANESE";

        private WeakReference<DictationFragment> fragmentRef;

        @Override
        protected void dispatch(Message msg) {
            // Drops the message when the fragment has been released or collected.
            if (msg.what == FLAG_COMMENTARY && fragmentRef.get() != null) {
                DictationFragment fragment = fragmentRef.get();
                Bundle data = msg.getData();
                fragment.showCommentary(data.getString(KEY_TEACHER_IMAGE),
                        data.getString(KEY_CHARACTER_IMAGE),
                        data.getString(KEY_VOICE_SOUND),
                        data.getBoolean(KEY_IS_CORRECT),
                        data.getString(KEY_BODY_ENGLISH),
                        data.getString(KEY_BODY_HTML),
                        data.getString(KEY_BODY_JAPANESE));
            }
        }

        /**
         * Only clears the reference; the handler itself can still receive messages, which dispatch
         * then ignores.
         */
        public void release() {
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        /**
         * Clears any previous reference before replacing it, so only the latest fragment instance
         * receives commentary.
         */
        public void attach(DictationFragment fragment) {
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    /**
     * The host activity must implement this; onAttach throws ClassCastException otherwise.
     */
    public interface ScreenTransition {
        void showResult(DictationFragment dictationFragment, DictationScore score, StudyplusResult studyplusResult, long elapsedMillis);

        void onUnknownErrorConfirmed(DictationFragment dictationFragment);
    }
}
