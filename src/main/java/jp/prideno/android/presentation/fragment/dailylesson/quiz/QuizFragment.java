/*
 * Runs the quiz screen of a daily lesson as the view half of QuizPresenter. The presenter drives
 * each question through the public setters (quiz text, serial number, answers, timer, right and
 * wrong marks), and the fragment reports answer taps, audio replay, pause-dialog events and
 * commentary dismissal back to it. The presenter is started only after the first layout pass,
 * together with the entrance animations. Commentary can be shown at once or after a delay through
 * CommentaryHandler, which follows the fragment's resume and pause and holds it by weak reference;
 * dismissing the commentary asks the presenter for the next question. Leaving for the result
 * screen or going back goes through the host, which must implement QuizTransition.
 */
package jp.prideno.android.presentation.fragment.dailylesson.quiz;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.util.BitmapLoader;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.util.ViewAnimations;
import jp.prideno.android.domain.valueobject.TimeBonus;
import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.presentation.dialog.dailylesson.quiz.QuizCommentaryDialog;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;
import jp.prideno.android.presentation.view.AnswerResultView;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.view.TimerView;
import jp.prideno.android.dailylesson.quiz.presenter.QuizPresenter;

public class QuizFragment extends DailyLessonPausableFragment implements QuizCommentaryDialog.CommentaryListener {
    /**
     * Injected in onAttach through the application's component; the null check there relies on
     * this staying null until the first attach, so later attaches reuse the same presenter.
     */
    @Inject
    QuizPresenter quizPresenter;

    private TextView serialNumberText;
    private TextView quizCountText;
    private TextView quizText;
    private TimerView timer;
    private ListView answerList;
    /**
     * Rebuilt by every showAnswers call; markAnswer and the click listener read it, so it holds
     * the marks of the current question only.
     */
    private AnswerListAdapter answerAdapter;
    private RelativeLayout quizContainer;
    private ImageView backgroundImage;
    /**
     * Host context cast in onAttach, used to move to the result screen or back out of the quiz.
     */
    private QuizTransition screenTransition;
    private AnswerResultView answerResult;
    private LessonToolbar toolbar;

    /**
     * Bound to the replay view; each tap asks the presenter to play the question audio again.
     */
    private View.OnClickListener replayListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            quizPresenter.playAudio();
        }
    };

    public static QuizFragment newInstance() {
        return new QuizFragment();
    }

    /**
     * Builds the content view for the base class: finds the child views, hides the three animated
     * areas, wires the toolbar close and replay actions, and defers the presenter start to the
     * first layout pass.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dailylesson_quiz, container, false);

        toolbar = (LessonToolbar) root.findViewById(R.id.toolbar);
        quizContainer = (RelativeLayout) root.findViewById(R.id.quiz_container);
        backgroundImage = (ImageView) root.findViewById(R.id.background_image_view);
        serialNumberText = (TextView) root.findViewById(R.id.serial_number_of_quiz_text_view);
        quizCountText = (TextView) root.findViewById(R.id.num_of_quizzes_text_view);
        quizText = (TextView) root.findViewById(R.id.quiz_text_view);
        timer = (TimerView) root.findViewById(R.id.timer_view);
        answerList = (ListView) root.findViewById(R.id.answer_list_view);
        answerResult = (AnswerResultView) root.findViewById(R.id.answer_result_view);

        // The global layout listener removes itself on the first layout pass, and the firstLayout
        // flag keeps the presenter start and the entrance animations to that pass only. Waiting
        // for layout also means views have measured sizes: showBackgroundImage reads
        // getMeasuredHeight, which is 0 before the first layout.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean firstLayout = true;

            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    firstLayout = false;
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    quizPresenter.start();

                    // Each entrance listener makes its view visible only when its animation
                    // starts, so the toolbar, answer list and quiz container never appear in place
                    // before sliding or zooming in.
                    ViewAnimations.slideInFromTop(toolbar, new Animation.AnimationListener() {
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

                    ViewAnimations.slideInFromBottom(answerList, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            answerList.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    ViewAnimations.zoomIn(quizContainer, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            quizContainer.setVisibility(View.VISIBLE);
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

        // INVISIBLE rather than GONE keeps these views in the layout, so they are still measured
        // on the first pass and only their drawing waits for the animations.
        toolbar.setVisibility(View.INVISIBLE);
        quizContainer.setVisibility(View.INVISIBLE);
        answerList.setVisibility(View.INVISIBLE);

        // Transitionをつける
        LayoutTransition transition = new LayoutTransition();
        // LayoutTransition durations are in milliseconds, so layout changes inside the quiz
        // container animate over 100 ms.
        transition.setDuration(100);
        quizContainer.setLayoutTransition(transition);

        toolbar.setTitle(R.string.dailylesson_quiz__toolbar_title);
        toolbar.setSubtitle(R.string.dailylesson_quiz__toolbar_subtitle);
        // Closing from the toolbar opens the pause dialog; its shown and dismissed callbacks
        // further down are forwarded to the presenter.
        toolbar.setOnClickCloseListener(new LessonToolbar.CloseListener() {
            @Override
            public void onClose() {
                showPauseDialog();
            }
        });

        root.findViewById(R.id.replay_view).setOnClickListener(replayListener);

        // Set once here, before the presenter can start the timer on the first layout pass.
        timer.setDuration(10000);

        return root;
    }

    public void resetAnswerResult() {
        answerResult.reset();
    }

    public void openResult(long elapsedTimeMillis) {
        screenTransition.moveToResult(this, elapsedTimeMillis);
    }

    public void pauseTimer() {
        timer.pause();
    }

    public void resetTimer() {
        timer.reset();
    }

    /**
     * With the listener removed, taps on the answers do nothing until the next showAnswers
     * installs a new one, so a question takes a single submission.
     */
    public void disableAnswerClicks() {
        answerList.setOnItemClickListener(null);
    }

    public void resumeTimer() {
        timer.resume();
    }

    /**
     * Replacing the adapter also drops any marks from the previous question, and taps are enabled
     * again; each tap sends the tapped position and its answer text to the presenter.
     */
    public void showAnswers(List<String> answers) {
        answerAdapter = new AnswerListAdapter(getContext(), answers);
        answerList.setAdapter(answerAdapter);
        answerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                quizPresenter.submitAnswer(position, answerAdapter.getItem(position));
            }
        });
    }

    /**
     * The bitmap is loaded for the image view's measured height, which is only set after layout;
     * if loading throws an IOException the trace is printed and the current image stays.
     */
    public void showBackgroundImage(String url) {
        try {
            Bitmap b = BitmapLoader.load(url, backgroundImage.getMeasuredHeight());
            backgroundImage.setImageBitmap(b);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setQuizCount(int quizCount) {
        quizCountText.setText(String.valueOf(quizCount));
    }

    /**
     * Runs the base handling of the pause dialog's first button, then notifies the presenter
     * through its onAttach.
     */
    @Override
    public void onFirstButtonClicked(PauseDialog dialog) {
        super.onFirstButtonClicked(dialog);
        quizPresenter.onAttach();
    }

    public void setQuizText(String quizText) {
        this.quizText.setText(quizText);
    }

    public void setSerialNumber(int serialNumber) {
        serialNumberText.setText(String.valueOf(serialNumber));
    }

    /**
     * Passing this fragment as the listener means dismissing the dialog reaches
     * onCommentaryDismissed, which moves on to the next question.
     */
    public void showCommentary(String teacherImageUrl, String quizBody, boolean isCorrect, String yourAnswer, String correctAnswer, String commentary) {
        QuizCommentaryDialog dialog = QuizCommentaryDialog.newInstance(this, teacherImageUrl, quizBody, isCorrect, yourAnswer, correctAnswer, commentary);
        dialog.show(getFragmentManager(), "quizCommentary");
    }

    @Override
    public void onCommentaryDismissed(QuizCommentaryDialog dialog) {
        quizPresenter.nextQuestion();
    }

    /**
     * Packs the commentary arguments into a Bundle and posts message code 10 with a 500 ms delay;
     * CommentaryHandler.dispatch reads the same keys back and calls showCommentary, so the key
     * strings and the code must match in both places.
     */
    public void showCommentaryDelayed(String teacherImageUrl, String quizBody, boolean isCorrect, String yourAnswer, String correctAnswer, String commentary) {
        Bundle data = new Bundle();
        data.putString("TEACHER_IMAGE_URL", teacherImageUrl);
        data.putString("QUIZ_BODY", quizBody);
        data.putBoolean("IS_CORRECT", isCorrect);
        data.putString("YOUR_ANSWER", yourAnswer);
        data.putString("CORRECT_ANSWER", correctAnswer);
        data.putString("COMMENTARY", commentary);
        Message m = Message.obtain();
        m.what = 10;
        m.setData(data);
        handler.sendMessageDelayed(m, 500);
    }

    public void showTimeBonus(TimeBonus timeBonus) {
        answerResult.showCorrect(timeBonus);
    }

    public void showAlert(int message) {
        DialogUtils.showResourceMessage(this.getContext(), null, message);
    }

    // 不正解表示
    public void showWrong() {
        answerResult.showWrong();
    }

    /**
     * Finds the first answer equal to the correct text, or -1 if none matches, then marks it as
     * correct and the tapped position as wrong. For answers ["cat", "dog", "cow"], correct "dog"
     * and a tap on 2, the correct position is 1 and the wrong position is 2; a correct tap gives
     * both the same position.
     */
    public void markAnswer(int position, String correctAnswer) {
        int correctPosition = -1;
        for (int i = 0; i < answerAdapter.getCount(); i++) {
            if (answerAdapter.getItem(i).equals(correctAnswer)) {
                correctPosition = i;
                break;
            }
        }
        answerAdapter.setCorrectPosition(correctPosition);
        answerAdapter.setWrongPosition(position);
        answerAdapter.notifyDataSetChanged();
    }

    /**
     * Pressing the error dialog's button sends the host back from the quiz.
     */
    public void confirmQuit() {
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                screenTransition.goBackFromQuiz(QuizFragment.this);
            }
        });
    }

    public void startTimer() {
        timer.startOrResume();
    }

    public void stopTimer() {
        timer.stopTimer();
    }

    /**
     * Injects and binds the presenter only when none exists yet, so a reattached fragment keeps
     * the same presenter. The host context must implement QuizTransition, otherwise attaching
     * throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (quizPresenter == null) {
            ((PrideNo)context.getApplicationContext()).getAppComponent().injectQuizFragment(this);
            quizPresenter.setView(this);
        }

        if (context instanceof QuizTransition) {
            screenTransition = (QuizTransition) context;
        } else {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
    }

    /**
     * Clearing the handler's reference first means a commentary message that fires later finds no
     * fragment and shows nothing; the presenter is released afterwards.
     */
    @Override
    public void onDestroy() {
        handler.clearFragment();
        quizPresenter.release();
        super.onDestroy();
    }

    /**
     * The presenter and then the commentary handler are paused before the base class runs its own
     * pause.
     */
    @Override
    public void onPause() {
        quizPresenter.onPause();
        handler.pause();
        super.onPause();
    }

    /**
     * The fragment is attached to the handler before the handler resumes, so a commentary message
     * dispatched on resume already has a fragment to show it on.
     */
    @Override
    public void onResume() {
        super.onResume();
        quizPresenter.onResume();
        handler.attachFragment(this);
        handler.resume();
    }

    @Override
    public void onShown(PauseDialog dialog) {
        super.onShown(dialog);
        quizPresenter.onPauseDialogShown();
    }

    @Override
    public void onDismissed(PauseDialog dialog) {
        quizPresenter.onPauseDialogDismissed();
        super.onDismissed(dialog);
    }

    /**
     * Static handler subclass holding only a weak reference, so queued messages do not keep a
     * destroyed fragment reachable.
     */
    private CommentaryHandler handler = new CommentaryHandler();

    public interface QuizTransition {
        void moveToResult(QuizFragment fragment, long elapsedTimeMillis);
        void goBackFromQuiz(QuizFragment fragment);
    }

    public static class CommentaryHandler extends PausableHandler {
        private WeakReference<QuizFragment> fragmentRef;

        /**
         * Handles only code 10 and only while the referenced fragment is still reachable; the
         * extras are unpacked with the keys written by showCommentaryDelayed.
         */
        @Override
        protected void dispatch(Message message) {
            int what = message.what;
            if (what == 10 && fragmentRef.get() != null) {
                QuizFragment fragment = fragmentRef.get();

                Bundle data = message.getData();
                String teacherImageUrl = data.getString("TEACHER_IMAGE_URL");
                String quizBody = data.getString("QUIZ_BODY");
                boolean isCorrect = data.getBoolean("IS_CORRECT");
                String yourAnswer = data.getString("YOUR_ANSWER");
                String correctAnswer = data.getString("CORRECT_ANSWER");
                String commentary = data.getString("COMMENTARY");
                fragment.showCommentary(teacherImageUrl, quizBody, isCorrect, yourAnswer, correctAnswer, commentary);
            }
        }

        /**
         * Null-checked because onDestroy can run without onResume ever having attached a fragment.
         */
        public void clearFragment() {
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        /**
         * Drops any previous reference before holding the new fragment, so the handler always
         * points at the latest resumed instance.
         */
        public void attachFragment(QuizFragment quizFragment) {
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
            fragmentRef = new WeakReference<>(quizFragment);
        }
    }
}
