/*
 * Runs the quick word quiz screen as a view that QuickWordQuizPresenter drives through public
 * methods. The toolbar, quiz area and answer list start invisible; on the first layout the
 * presenter's onStop is called and the three views animate in. The answer list switches between a
 * known/unknown word list and a list of choices, and markAnswer colours the choices. After an
 * answer, postCommentaryMessage shows the commentary dialog 500 ms later through
 * CommentaryHandler, and closing that dialog calls presenter.onNext. Lifecycle and pause-dialog
 * callbacks are passed on to the presenter, and the host must implement QuizScreenTransition.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.QuickWordQuizScore;
import jp.prideno.android.domain.valueobject.TimeBonus;
import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.presentation.dialog.listeningplus.quickwordquiz.QuickWordQuizCommentaryDialog;
import jp.prideno.android.presentation.fragment.listeningplus.ListeningPlusPausableFragment;
import jp.prideno.android.presentation.view.AnswerResultView;
import jp.prideno.android.presentation.view.ListeningPlusToolbar;
import jp.prideno.android.presentation.view.TimerView;
import jp.prideno.android.quickwordquiz.presenter.QuickWordQuizPresenter;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.util.ViewAnimations;

/**
 * 単語クイズ画面の Fragment
 */
public class QuickWordQuizFragment extends ListeningPlusPausableFragment implements QuickWordQuizCommentaryDialog.QuickWordQuizDismissListener {

    // ----------------------------------- Fields ---------------------------------------- //

    // 画面固有
    private ListeningPlusToolbar toolbar;

    // Layout
    private TextView serialNumberText;
    private TextView numOfQuizzesText;
    /**
     * Null-checked in showProgressBar and hideProgressBar, so those calls do nothing before
     * createContentView has bound it.
     */
    private RelativeLayout progressBarContainer;
    private RelativeLayout wordQuizContainer;
    private ImageView characterIcon;
    private ImageView replayButton;
    private TimerView timerView;
    private ListView answerListView;
    private AnswerResultView answerResultView;

    // ListViewのAdapter
    private KnownOrUnknownAdapter wordListAdapter;
    /**
     * Replaced on every showChoices call; markAnswer and the choice tap listener read whatever
     * adapter this field holds at that moment.
     */
    private AnswerListAdapter choiceAdapter;

    // 画面遷移のコールバック
    private QuizScreenTransition screenTransition;

    // 解説ダイアログを遅延表示するためのHandler
    private CommentaryHandler commentaryHandler = new CommentaryHandler();

    /**
     * Package-visible and filled by the app component on first attach; nearly every method here
     * calls into it.
     */
    QuickWordQuizPresenter presenter;

    // ----------------------------------- Listeners ---------------------------------------- //

    // [リプレイ]
    private View.OnClickListener replayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap on the replay button has no other effect here than calling
            // presenter.saveProgress.
            presenter.saveProgress();
        }
    };


    // [選択肢タップ]、[自信度タップ]
    private AdapterView.OnItemClickListener answerClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the first row reports true. Example: row 0 passes true, and row 1 or any later
            // row passes false.
            presenter.onChoiceToggle(position == 0);
        }
    };

    // ----------------------------------- Constructor ---------------------------------------- //

    /**
     * 単語クイズ画面 Fragment インスタンス生成
     *
     * @return 単語クイズ画面Fragmentインスタンス
     */
    public static QuickWordQuizFragment newInstance() {
        QuickWordQuizFragment quickWordQuizFragment = new QuickWordQuizFragment();
        return quickWordQuizFragment;
    }

    // ----------------------------------- Callbacks ---------------------------------------- //

    @Override
    public View createContentView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // The layout is inflated without attaching, and createContentView returns it for the base
        // class to place.
        View v = inflater.inflate(R.layout.fragment_listeningplus_quick_word_quiz, container, false);

        toolbar = (ListeningPlusToolbar) v.findViewById(R.id.toolbar);

        /* layout */
        wordQuizContainer =
                (RelativeLayout) v.findViewById(R.id.word_quiz_container);

        characterIcon =
                (ImageView) v.findViewById(R.id.character_icon_image_view);
        serialNumberText =
                (TextView) v.findViewById(R.id.serial_number_of_quiz_text_view);
        numOfQuizzesText =
                (TextView) v.findViewById(R.id.num_of_quizzes_text_view);
        replayButton =
                (ImageView) v.findViewById(R.id.replay_button);
        timerView =
                (TimerView) v.findViewById(R.id.timer_view);

        answerListView =
                (ListView) v.findViewById(R.id.answer_list_view);

        answerResultView =
                (AnswerResultView) v.findViewById(R.id.answer_result_view);

        progressBarContainer =
                (RelativeLayout) v.findViewById(R.id.progressbar_container);


        // 表示アニメーションの準備
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Global layout fires on every layout pass, so this listener removes itself on the
            // first. The flag keeps presenter.onStop and the entrance animations to that pass.
            private boolean firstLayout = true;  // 初回のレイアウトだけ取得

            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    firstLayout = false;
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    presenter.onStop();

                    // All three animations start in the same pass. Each listener makes its view
                    // visible when its animation starts, since the view was hidden further down.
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

                    ViewAnimations.slideInFromBottom(answerListView, new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            answerListView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    ViewAnimations.zoomIn(wordQuizContainer, new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            wordQuizContainer.setVisibility(View.VISIBLE);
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

        // INVISIBLE rather than GONE, so the views still take part in the first layout and the
        // animations start from their real positions.
        toolbar.setVisibility(View.INVISIBLE);
        wordQuizContainer.setVisibility(View.INVISIBLE);
        answerListView.setVisibility(View.INVISIBLE);

        // Init
        toolbar.setTitle(R.string.listeningplus_quick_word_quiz__toolbar_title);
        toolbar.setSubtitle(R.string.listeningplus_quick_word_quiz__toolbar_subtitle);
        // Closing from the toolbar does not leave the screen directly; it opens the pause dialog
        // through the base class.
        toolbar.setOnClickCloseListener(new ListeningPlusToolbar.CloseListener() {

            @Override
            public void onClose() {
                showPauseDialog();
            }
        });

        // [リプレイ] ボタン
        replayButton.setOnClickListener(replayClickListener);

        // 10秒にセット
        timerView.setDuration(10 * 1000);

        // The timer has its duration set but is not started; startTimer does that later.
        return v;
    }



    // ----------------------------------- View ---------------------------------------- //

    /**
     * 画面上の Answer result view をいったんクリアします。
     */
    public void clearAnswerResult() {
        // Clears the correct/wrong display before the next question.
        answerResultView.reset();
    }

    /**
     * スコア結果画面への遷移を依頼します。
     */
    public void showScoreResult(QuickWordQuizScore quickWordQuizScore,
                                StudyplusResult studyplusResult, long takenMillis) {
        // Needs screenTransition, which onAttach sets from the host.
        screenTransition.onQuizFinished(this, quickWordQuizScore, studyplusResult, takenMillis);
    }

    /**
     * [プログレスバー]の表示を隠す
     */
    public void hideProgressBar() {
        if (progressBarContainer != null) {
            progressBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * [タイマー]を止める
     */
    public void pauseTimer() {
        // pauseTimer and resumeTimer keep the remaining time, while resetTimer starts it over.
        timerView.pause();
    }

    /**
     * [タイマー]をリセットする
     */
    public void resetTimer() {
        timerView.reset();
    }

    /**
     * AnswerListViewのクリックリスナーを初期化する。
     */
    public void clearAnswerClickListener() {
        // With no listener, taps on the answer list reach no one until showChoices or showWordList
        // sets one again.
        answerListView.setOnItemClickListener(null);
    }

    /**
     * [タイマー]を再開する
     */
    public void resumeTimer() {
        timerView.resume();
    }

    /**
     * 選択肢を表示する
     */
    public void showChoices(List<String> choices) {

        // A new adapter for each question, so correct and wrong indexes set by markAnswer on the
        // previous adapter are not on this one.
        choiceAdapter = new AnswerListAdapter(getContext(), choices);

        answerListView.setAdapter(choiceAdapter);

        answerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes both the row index and that row's text. Example: tapping row 2 of [a, b,
                // c, d] calls answer(2, "c").
                presenter.answer(position, choiceAdapter.getItem(position));
            }
        });
    }

    /**
     * キャラクターアイコンを読み込みます。
     */
    public void loadCharacterIcon(int characterIconResId) {
        PrideNo prideNo = (PrideNo) getActivity().getApplicationContext();

        // Loads the resource through the shared Picasso instance and crops it to a circle on the
        // listening background colour.
        RequestCreator requestCreator = PicassoProvider.getInstance(prideNo)
                .load(characterIconResId);
        requestCreator.transform(
                new ColorCircleTransformation(
                        ContextCompat.getColor(prideNo, R.color.bg_icon_listening)));
        requestCreator.into(characterIcon);
    }

    /**
     * ポーズダイアログの最初のボタンが押された場合の処理です。
     * @param dialog ポーズダイアログ
     */
    @Override
    public void onFirstButtonClicked(PauseDialog dialog) {
        // The base class handles the dialog first; then the presenter resets the quiz through
        // onInitialize.
        super.onFirstButtonClicked(dialog);
        presenter.onInitialize();
    }


    /**
     * キャラクターのアイコンにかかっているカラーフィルタをクリアします。
     */
    public void clearCharacterColorFilter() {
        // Removing the filter undoes desaturateCharacterIcon.
        characterIcon.setColorFilter(null);
    }


    /**
     * キャラクターのアイコンを灰色にします。
     */
    public void desaturateCharacterIcon() {
        ColorMatrix grayMatrix = new ColorMatrix();
        // A saturation of 0 maps every colour to grey while brightness is kept.
        grayMatrix.setSaturation(0);
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(grayMatrix);
        characterIcon.setColorFilter(colorFilter);
    }

    /**
     * QuickWordQuizCommentaryDialogが閉じられた時のコールバックです。
     *
     * @param dialog QuickWordQuizCommentaryDialog
     */
    @Override
    public void onDismissed(QuickWordQuizCommentaryDialog dialog) {
        // Closing the commentary dialog is what moves the quiz on to the next step.
        presenter.onNext();
    }

    /**
     * 単語リストの選択肢を表示します。
     */
    public void showWordList() {
        // Created once and reused each time the word list is shown again.
        if (wordListAdapter == null) {
            wordListAdapter = new KnownOrUnknownAdapter(getContext());
        }
        answerListView.setAdapter(wordListAdapter);
        answerListView.setOnItemClickListener(answerClickListener);
    }

    /**
     * 全部の問題数を表示します。
     *
     * @param n 全部の問題数
     */
    public void setNumOfQuizzes(int n) {
        numOfQuizzesText.setText(String.valueOf(n));
    }

    /**
     * リプレイボタンのタッチ可能状態を切り替えます。
     *
     * @param enabled リプレイボタンのタッチを許可する場合は true
     *                リプレイボタンのタッチを許可しない場合は false
     */
    public void setReplayEnabled(boolean enabled) {
        replayButton.setEnabled(enabled);
        if (enabled) {
            // Full opacity when enabled and 30% when disabled, so a disabled button looks dimmed
            // as well as ignoring taps.
            replayButton.setAlpha(1f);
        } else {
            replayButton.setAlpha(0.3f);
        }
    }

    /**
     * 単語問題の番号を表示します。
     *
     * @param i 単語問題の番号
     */
    public void setSerialNumber(int i) {
        serialNumberText.setText(String.valueOf(i));
    }

    /**
     * 単語問題の解説ページを表示します。
     */
    public void showCommentary(String wordQuizBody, String voiceSoundPath, String partOfSpeech,
                               String japanese, String phoneticSymbol) {
        QuickWordQuizCommentaryDialog quickWordQuizCommentaryDialog =
                QuickWordQuizCommentaryDialog.newInstance(this, wordQuizBody, voiceSoundPath,
                        partOfSpeech, japanese, phoneticSymbol);
        // Shown with this fragment as its dismiss listener, so closing it reaches onDismissed.
        quickWordQuizCommentaryDialog.show(getFragmentManager(), "quickWordQuizCommentary");
    }


    /**
     * 解説ダイアログを表示するメッセージを 500ms 遅らせて送信します。
     */
    public void postCommentaryMessage(String wordQuizBody, String voiceSoundPath,
                                      String partOfSpeech, String japanese, String phoneticSymbol) {
        // Values travel in the message bundle under CommentaryHandler's keys, and dispatch reads
        // them back with the same keys.
        Bundle bundle = new Bundle();
        bundle.putString(CommentaryHandler.WORD_QUIZ_BODY, wordQuizBody);
        bundle.putString(CommentaryHandler.VOICE_SOUND_PATH, voiceSoundPath);
        bundle.putString(CommentaryHandler.PART_OF_SPEECH, partOfSpeech);
        bundle.putString(CommentaryHandler.JAPANESE, japanese);
        bundle.putString(CommentaryHandler.PHONETIC_SYMBOL, phoneticSymbol);

        Message msg = Message.obtain();
        // This what value matches the only case handled in CommentaryHandler.dispatch.
        msg.what = 10;
        msg.setData(bundle);

        // dispatch runs later on the handler and shows the dialog only if the handler still holds
        // a live fragment.
        commentaryHandler.sendMessageDelayed(msg, 500L);
    }

    /**
     * 回答正解の状態を表示します。
     *
     * @param timeBonus 上乗せボーナスポイント
     */
    public void showTimeBonus(TimeBonus timeBonus) {
        answerResultView.showCorrect(timeBonus);
    }

    /**
     * 回答不正解の状態を表示します。
     */
    public void showWrong() {
        answerResultView.showWrong();
    }

    /**
     * エラーダイアログを表示します。
     * OKがタップされた場合は次のクイズを読み込みます。
     */
    public void showExitDialog() {
        DialogUtils.showRetryError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK on the retry error loads the next quiz rather than leaving the screen.
                presenter.loadNextQuiz();
            }
        });
    }

    /**
     * [プログレスバー]を表示する
     */
    public void showProgressBar() {
        if (progressBarContainer != null) {
            progressBarContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 正解・不正解の色をつける
     *
     * @param answerIndex 選択したアンサーのindex
     */
    public void markAnswer(int answerIndex, String correctAnswer) {
        // correctIndex stays -1 when no choice equals correctAnswer. This requires showChoices to have run
        // first, since choiceAdapter is otherwise null. Example: choices [a, b, c, d], correctAnswer "c",
        // tapped row 1 gives correct = 2 and wrong = 1.
        int correctIndex = -1;
        for (int i=0; i<choiceAdapter.getCount(); i++) {
            String value = choiceAdapter.getItem(i);
            if (value.equals(correctAnswer)) {
                correctIndex = i;
                break;
            }
        }
        // The correct index is always set next to the tapped one, so when the tapped row is
        // correct both indexes are equal.
        choiceAdapter.setCorrectIndex(correctIndex);
        choiceAdapter.setWrongIndex(answerIndex);

        // Tells the list to redraw its rows with the new indexes.
        choiceAdapter.notifyDataSetChanged();
    }

    /**
     * 不明なエラーのダイアログを表示します。
     * OKがタップされた場合はやり直しの画面遷移を依頼します。
     */
    public void showRestartDialog() {
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK asks the host to restart, using the reference set in onAttach.
                screenTransition
                        .onRetryRequested(
                                QuickWordQuizFragment.this);
            }
        });
    }

    // ----------------------------------- Callbacks ---------------------------------------- //

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // As in the other fragments, injection and presenter registration happen only on the first
        // attach of this instance.
        if (presenter == null) {
            PrideNo application =
                    (PrideNo) context.getApplicationContext();
            application.getAppComponent().injectQuickWordQuizFragment(this);

            presenter.setFragment(this);
        }
        // The host activity is the context, so it must implement QuizScreenTransition or attaching
        // fails.
        if (!(context instanceof QuickWordQuizFragment.QuizScreenTransition)) {
            throw new ClassCastException(
                    "activity or fragment must implement ScreenTransition");
        }
        screenTransition
                = (QuickWordQuizFragment.QuizScreenTransition) context;
    }

    /**
     * 画面が破棄される時に呼ばれます。
     */
    @Override
    public void onDestroy() {
        // The handler lets go of the fragment before the presenter is released, so a late message
        // cannot reach a fragment being destroyed.
        commentaryHandler.releaseFragment();
        presenter.release();
        super.onDestroy();
    }

    /**
     * 画面が非表示なった時に呼ばれます。
     */
    @Override
    public void onPause() {
        // The presenter goes to the background and the delayed commentary is paused before the
        // base class pauses.
        presenter.onBackground();
        commentaryHandler.pause();
        super.onPause();
    }

    /**
     * 画面が表示された時に呼ばれます。
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onForeground();
        // The handler gets its fragment reference only here, so a delayed message can reach the
        // fragment only once it has resumed. Each resume replaces the reference.
        commentaryHandler.attachFragment(this);
        commentaryHandler.resume();
    }

    /**
     * [タイマー]を開始する
     */
    public void startTimer() {
        // startOrResume, so calling it while paused continues rather than restarting.
        timerView.startOrResume();
    }

    @Override
    public void onShown(PauseDialog dialog) {
        super.onShown(dialog);
        // The base class sees the dialog first, then the presenter pauses the quiz.
        presenter.onPause();
    }

    @Override
    public void onDismissed(PauseDialog dialog) {
        // The reverse order on close: the presenter resumes before the base class handles the
        // dismissal.
        presenter.onResume();
        super.onDismissed(dialog);
    }

    /**
     * Static, so it holds no hidden reference to the fragment. It reaches the fragment only
     * through fragmentRef, which lets the fragment be collected after release.
     */
    public static class CommentaryHandler extends PausableHandler {

        // メッセージ内のKey
        public static final String WORD_QUIZ_BODY = "WORD_QUIZ_BODY";
        public static final String VOICE_SOUND_PATH = "VOICE_SOUND_PATH";
        public static final String PART_OF_SPEECH = "PART_OF_SPEECH";
        public static final String JAPANESE = "JAPANESE";
        public static final String PHONETIC_SYMBOL = "PHONETIC_SYMBOL";

        /**
         * Null until the first attachFragment call; releaseFragment clears it but keeps the
         * reference object.
         */
        private WeakReference<QuickWordQuizFragment> fragmentRef;

        @Override
        protected void dispatch(Message msg) {
            // Only the commentary message is handled; any other what value is ignored.
            switch (msg.what) {
                // 解説ダイアログを表示する
                case 10:
                    // Skips the dialog when the fragment has been released or collected.
                    if (fragmentRef.get() != null) {
                        QuickWordQuizFragment quickWordQuizFragment =
                                fragmentRef.get();
                        Bundle analyzeBundle = msg.getData();
                        String wordQuizBody =
                                analyzeBundle.getString(WORD_QUIZ_BODY);
                        String voiceSoundPath =
                                analyzeBundle.getString(VOICE_SOUND_PATH);
                        String partOfSpeech =
                                analyzeBundle.getString(PART_OF_SPEECH);
                        String japanese =
                                analyzeBundle.getString(JAPANESE);
                        String phoneticSymbol =
                                analyzeBundle.getString(PHONETIC_SYMBOL);
                        quickWordQuizFragment
                                .showCommentary(
                                        wordQuizBody, voiceSoundPath, partOfSpeech,
                                        japanese, phoneticSymbol);
                    }
                    break;
            }
        }

        public void releaseFragment() {
            if (fragmentRef != null) {
                // After clear, get returns null, so queued messages are dropped in dispatch.
                fragmentRef.clear();
            }
        }

        public void attachFragment(QuickWordQuizFragment fragment) {
            if (fragmentRef != null) {
                // The old reference is cleared before it is replaced by one for the given
                // fragment.
                fragmentRef.clear();
            }
            fragmentRef = new WeakReference<>(fragment);
        }

    }

    /**
     * Callbacks the host activity must implement: one to show the score when the quiz ends and one
     * to restart after an unknown error.
     */
    public interface QuizScreenTransition {
        void onQuizFinished(
                QuickWordQuizFragment fragment,
                QuickWordQuizScore quickWordQuizScore,
                StudyplusResult studyplusResult,
                long takenMillis
        );
        void onRetryRequested(QuickWordQuizFragment fragment);
    }

}
