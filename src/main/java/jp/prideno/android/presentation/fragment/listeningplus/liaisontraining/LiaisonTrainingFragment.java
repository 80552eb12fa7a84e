/*
 * Runs the liaison training screen as a passive view: keyboard keys and the pass, hint and play
 * buttons are forwarded to the injected presenter, and the presenter drives the screen back
 * through the public setters for the dictation letters, focus, timer, character icon, input state
 * and dialogs. The presenter is injected and bound to this fragment in onAttach, and the training
 * is started on the first layout pass. Lifecycle and pause-dialog callbacks are relayed to the
 * presenter. Commentary dialogs are posted through a pausable handler that holds the fragment only
 * weakly; it is paused in onPause and re-attached and resumed in onResume. Moves to other screens
 * go to the host Context through ScreenTransition.
 */
package jp.prideno.android.presentation.fragment.listeningplus.liaisontraining;

import android.content.Context;
import android.content.DialogInterface;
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

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.LiaisonTrainingScore;
import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.presentation.dialog.listeningplus.liaisontraining.LiaisonTrainingCommentaryDialog;
import jp.prideno.android.presentation.fragment.listeningplus.ListeningPlusPausableFragment;
import jp.prideno.android.presentation.view.DictationView;
import jp.prideno.android.presentation.view.KeyboardView;
import jp.prideno.android.presentation.view.ListeningPlusToolbar;
import jp.prideno.android.presentation.view.TimerView;
import jp.prideno.android.liaisontraining.LiaisonTrainingPresenter;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.util.ViewAnimations;

public class LiaisonTrainingFragment extends ListeningPlusPausableFragment implements LiaisonTrainingCommentaryDialog.LiaisonTrainingDismissListener {
    /**
     * Created in the constructor, so it exists before any view; it has no fragment to deliver to
     * until onResume calls attach.
     */
    private CommentaryHandler commentaryHandler;
    private RelativeLayout liaisonTrainingContainer;
    private ScreenTransition screenTransition;
    private ListeningPlusToolbar toolbar;
    private ImageView characterIcon;
    private TextView serialNumberText;
    private TextView numOfTrainingsText;
    private DictationView dictationView;
    private TimerView timerView;
    private KeyboardView keyboardView;
    private LinearLayout keyboardContainer;
    private RelativeLayout progressbarContainer;
    private Button passButton;
    private Button hintButton;
    private ImageButton playListeningButton;
    /**
     * Filled in onAttach only while still null, so re-attaching the same instance keeps the
     * existing presenter and its binding.
     */
    @Inject
    LiaisonTrainingPresenter presenter;

    public static LiaisonTrainingFragment newInstance() {
        return new LiaisonTrainingFragment();
    }

    public LiaisonTrainingFragment() {
        commentaryHandler = new CommentaryHandler();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_listeningplus_liaisontraining, parent, false);

        toolbar = (ListeningPlusToolbar) rootView.findViewById(R.id.toolbar);
        liaisonTrainingContainer = (RelativeLayout) rootView.findViewById(R.id.liaison_training_container);
        characterIcon = (ImageView) rootView.findViewById(R.id.character_icon_image_view);
        serialNumberText = (TextView) rootView.findViewById(R.id.serial_number_of_liaison_training_text_view);
        numOfTrainingsText = (TextView) rootView.findViewById(R.id.num_of_liaison_trainings_text_view);
        dictationView = (DictationView) rootView.findViewById(R.id.dictation_view);
        timerView = (TimerView) rootView.findViewById(R.id.timer_view);
        keyboardContainer = (LinearLayout) rootView.findViewById(R.id.keyboard_container);
        keyboardView = (KeyboardView) rootView.findViewById(R.id.keyboard_view);
        passButton = (Button) rootView.findViewById(R.id.pass_button);
        hintButton = (Button) rootView.findViewById(R.id.hint_button);
        playListeningButton = (ImageButton) rootView.findViewById(R.id.play_listening_button);
        progressbarContainer = (RelativeLayout) rootView.findViewById(R.id.progressbar_container);

        // アニメーションの開始
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // A global layout listener fires on every layout pass. This flag makes the
                    // training start and the intro animations run once, on the first pass, when
                    // view sizes are known. The listener then removes itself.
                    private boolean firstLayout = true;
                    @Override
                    public void onGlobalLayout() {
                        if (firstLayout == false) {
                            return;
                        } else {
                            firstLayout = false;
                            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        // 研修の開始
                        presenter.retryTraining();

                        // アニメーションを行う
                        ViewAnimations.slideInFromTop(toolbar, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Undoes the INVISIBLE set at the end of createContentView, but
                                // only once the slide or zoom actually starts.
                                toolbar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // 何もしない
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                                // 何もしない
                            }
                        });
                        ViewAnimations.slideInFromBottom(keyboardContainer, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                keyboardContainer.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // 何もしない
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                                // 何もしない
                            }
                        });
                        ViewAnimations.zoomIn(liaisonTrainingContainer, new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                liaisonTrainingContainer.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // 何もしない
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                                // 何もしない
                            }
                        });
                    }
                });

        // アニメーションを行う前にチラつくのを防ぐ
        toolbar.setVisibility(View.INVISIBLE);
        liaisonTrainingContainer.setVisibility(View.INVISIBLE);
        keyboardContainer.setVisibility(View.INVISIBLE);

        // Toolbarの設定
        toolbar.setTitle(R.string.listeningplus_liaisontarining_toolbar_title);
        toolbar.setSubtitle(R.string.listeningplus_liaisontarining_toolbar_subtitle);
        // The close button does not leave directly; it opens the pause dialog, whose onShown,
        // second-button and onDismissed callbacks below relay to the presenter.
        toolbar.setOnClickCloseListener(new ListeningPlusToolbar.CloseListener() {
            @Override
            public void onClose() {
                showPauseDialog();
            }
        });

        // KeyboardViewの設定
        keyboardView.setOnKeyboardTypeListener(keyboardTypeListener);
        // Pass maps to presenter.giveUp, hint to presenter.skipLetter and play to
        // presenter.prepareSession; the rules for each live in the presenter.
        passButton.setOnClickListener(passClickListener);
        hintButton.setOnClickListener(hintClickListener);
        playListeningButton.setOnClickListener(playClickListener);

        // 残り時間タイマーの設定
        // 1分1タス
        timerView.setDuration(60 * 1000);

        return rootView;
    }

    /**
     * These listener fields are initialised when the instance is built, so they are already
     * non-null when createContentView attaches them.
     */
    private View.OnClickListener passClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.giveUp();
        }
    };

    private View.OnClickListener hintClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.skipLetter();
        }
    };

    private View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.prepareSession();
        }
    };

    /**
     * Every typed key string is sent as-is to presenter.submitAnswer; checking it against the
     * dictation is the presenter's job.
     */
    private KeyboardView.OnKeyboardTypeListener keyboardTypeListener = new KeyboardView.OnKeyboardTypeListener() {
        @Override
        public void onKeyTyped(String key) {
            presenter.submitAnswer(key);
        }
    };

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // presenterのセット
        if (presenter == null) {
            // Injection runs once per instance. setFragment must follow it, because the presenter
            // calls back into this fragment's public methods.
            PrideNo application = (PrideNo) activity.getApplicationContext();
            application.getAppComponent().injectLiaisonTrainingFragment(this);
            presenter.setFragment(this);
        }

        // ScreenTransitionのセット
        if (activity instanceof ScreenTransition == false) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        screenTransition = (ScreenTransition) activity;
    }

    @Override
    public void onDestroy() {
        // Clearing the weak reference first makes dispatch drop any commentary message still
        // queued, before the presenter's session is released.
        commentaryHandler.release();

        presenter.releaseSession();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The presenter is told before the handler pauses and before the base class runs its own
        // pause handling.
        presenter.onPauseView();

        commentaryHandler.pause();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.onResumeView();

        // attach clears the previous reference and points the handler at this instance on every
        // resume, then resume lets queued messages run again.
        commentaryHandler.attach(this);
        commentaryHandler.resume();
    }

    public void startTimer() {
        timerView.startOrResume();
    }

    public void pauseTimer() {
        timerView.pause();
    }

    public void resetTimer() {
        timerView.reset();
    }

    public void finishTimer() {
        timerView.stopTimer();
    }

    /**
     * Covers pass, hint and keyboard only; the play button has its own setter, which also dims it.
     */
    public void setInputEnabled(boolean enabled) {
        passButton.setEnabled(enabled);
        hintButton.setEnabled(enabled);
        keyboardView.setEnabled(enabled);
    }

    public void setKeyboardInput(String input) {
        keyboardView.pressKey(input);
    }

    public void setCharacterIcon(int resId) {
        characterIcon.setImageResource(resId);
    }

    /**
     * Saturation 0 turns the icon grayscale; clearCharacterFilter removes it by setting a null
     * filter.
     */
    public void setCharacterGrayscale() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        characterIcon.setColorFilter(filter);
    }

    public void clearCharacterFilter() {
        characterIcon.setColorFilter(null);
    }

    public void setNumOfTrainings(int numOfTrainings) {
        numOfTrainingsText.setText(String.valueOf(numOfTrainings));
    }

    public void setSerialNumber(int serialNumber) {
        serialNumberText.setText(String.valueOf(serialNumber));
    }

    /**
     * Replaces the dictation contents. The focus, input, correct and error methods below all act
     * on whichever letter is focused at that moment.
     */
    public void setDictationItems(List<DictationView.DictationLetter> dictationItems) {
        dictationView.setUp(dictationItems);
    }

    public void setFocusPosition(int position) {
        dictationView.setFocusPosition(position);
    }

    public void setFocusLetterInput(String letter) {
        dictationView.setFocusLetterInputValue(letter);
    }

    public void showDictationCorrect() {
        dictationView.highlightFocus();
    }

    public void showDictationError() {
        dictationView.markFocusWrong();
    }

    /**
     * The alpha gives a visible cue as well: 1.0 when enabled and 0.3 when disabled.
     */
    public void setPlayButtonEnabled(boolean enabled) {
        playListeningButton.setEnabled(enabled);
        if (enabled) {
            playListeningButton.setAlpha(1.0f);
        } else {
            playListeningButton.setAlpha(0.3f);
        }
    }

    /**
     * Closing a commentary dialog is what calls presenter.startTraining; this fragment is passed
     * as the dialog's dismiss listener in showCommentaryDialog.
     */
    @Override
    public void onDismissed(LiaisonTrainingCommentaryDialog dialog) {
        presenter.startTraining();
    }


    public void showProgressBar() {
        // The null check lets the presenter call this before createContentView has set the field.
        if (progressbarContainer != null) {
            progressbarContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (progressbarContainer != null) {
            progressbarContainer.setVisibility(View.GONE);
        }
    }

    public void showCommentaryDialog(String imageUrl, String voiceSoundPath, boolean isCorrect, String reason, String question, String questionJapanese, String commentary) {
        // ダイアログ用Fragmentの表示
        LiaisonTrainingCommentaryDialog dialog = LiaisonTrainingCommentaryDialog.newInstance(this, imageUrl, voiceSoundPath, isCorrect, reason,
                question, questionJapanese, commentary);
        // Uses the framework fragment manager with a fixed tag.
        dialog.show(getFragmentManager(), "liaisonTrainingCommentary");
    }

    // 個別解説表示用ハンドラ
    public static class CommentaryHandler extends PausableHandler {
        private WeakReference<LiaisonTrainingFragment> fragmentRef;

        @Override
        protected void dispatch(Message msg) {
            switch (msg.what) {
                // Code 20 is the only message this handler acts on, and sendCommentaryMessage is
                // what posts it; any other code is ignored.
                case 20:
                    if (fragmentRef.get() != null) {
                        LiaisonTrainingFragment fragment = fragmentRef.get();

                        // 動画・解説表示ダイアログの表示
                        Bundle data = msg.getData();
                        // The keys must match those in sendCommentaryMessage; the question travels
                        // under HTML_BODY and the Japanese text under BODY_JAPANESE.
                        fragment.showCommentaryDialog(
                                data.getString("TEACHER_IMAGE_URL"),
                                data.getString("VOICE_SOUND_PATH"),
                                data.getBoolean("IS_CORRECT"),
                                data.getString("REASON"),
                                data.getString("HTML_BODY"),
                                data.getString("BODY_JAPANESE"),
                                data.getString("COMMENTARY")
                        );
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * Only empties the reference and keeps the object, so a later attach can replace it.
         */
        public void release() {
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        public void attach(LiaisonTrainingFragment fragment) {
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
            fragmentRef = new WeakReference<LiaisonTrainingFragment>(fragment);
        }
    }

    /**
     * Packs the commentary into a Bundle and posts it 500 ms later. showCommentaryDialog then runs
     * from dispatch, and only if a fragment is still attached to the handler.
     */
    public void sendCommentaryMessage(String imageUrl, String voiceSoundPath, boolean isCorrect, String reason, String question, String questionJapanese, String commentary) {

        Bundle data = new Bundle();
        data.putString("TEACHER_IMAGE_URL", imageUrl);
        data.putString("VOICE_SOUND_PATH", voiceSoundPath);
        data.putBoolean("IS_CORRECT", isCorrect);
        data.putString("REASON", reason);
        data.putString("HTML_BODY", question);
        data.putString("BODY_JAPANESE", questionJapanese);
        data.putString("COMMENTARY", commentary);

        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = 20;
        msg.setData(data);
        commentaryHandler.sendMessageDelayed(msg, 500);
    }

    /**
     * Any timer that is not running counts as time up, including a paused one or one that was
     * never started.
     */
    public boolean isTimeUp() {
        return !timerView.isRunning();
    }

    /**
     * Shows the DialogUtils retry-error dialog; its button calls presenter.reload.
     */
    public void showPassConfirmDialog() {
        DialogUtils.showRetryError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.reload();
            }
        });
    }

    /**
     * Shows the same retry-error dialog, but its button calls presenter.finishTraining.
     */
    public void showHintConfirmDialog() {
        DialogUtils.showRetryError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.finishTraining();
            }
        });
    }

    public void showExitConfirmDialog() {
        // Its button hands this fragment to the host's openExitScreen.
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                screenTransition.openExitScreen(LiaisonTrainingFragment.this);
            }
        });
    }

    public void showResult(LiaisonTrainingScore score, StudyplusResult studyplusResult, long elapsedTimeMillis) {
        // The host receives the score, the result and the elapsed time together and opens the
        // result screen.
        screenTransition.openResult(this, score, studyplusResult, elapsedTimeMillis);
    }

    @Override
    public void onShown(PauseDialog pauseDialog) {
        super.onShown(pauseDialog);

        // Runs after the base class has handled the dialog being shown.
        presenter.onStop();
    }

    @Override
    public void onSecondButtonClicked(PauseDialog pauseDialog) {
        super.onSecondButtonClicked(pauseDialog);

        // The second button releases the presenter's session after the base class handling.
        presenter.releaseSession();
    }

    @Override
    public void onDismissed(PauseDialog pauseDialog) {
        // Unlike the other two callbacks, the presenter resumes before the base class handles the
        // dismissal.
        presenter.onResume();

        super.onDismissed(pauseDialog);
    }

    /**
     * Implemented by the host Context and checked in onAttach.
     */
    public interface ScreenTransition {
        void openResult(LiaisonTrainingFragment fragment,
                        LiaisonTrainingScore liaisonTrainingScore, StudyplusResult studyplusResult, long elapsedTimeMillis);

        void openExitScreen(LiaisonTrainingFragment fragment);
    }

}
