/*
 * Hosts the word quiz screen. It builds the views and forwards user actions (replay, the
 * known/unknown choice, answer taps, pause dialog buttons) to the injected presenter. In turn, it
 * exposes methods the presenter calls to update the counts, answer list, timer, result marks and
 * dialogs. The list first shows the two-row known/unknown choice; showAnswers then swaps in an
 * AnswerChoiceAdapter, which highlightAnswer marks. The session starts on the first global layout,
 * and commentary can be deferred through an inner handler that holds the fragment weakly.
 */
package jp.prideno.android.presentation.fragment.dailylesson.quiz;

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

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.util.BitmapLoader;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.util.ViewAnimations;
import jp.prideno.android.domain.entity.StudyplusResult;
import jp.prideno.android.domain.valueobject.QuizScore;
import jp.prideno.android.domain.valueobject.TimeBonus;
import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.presentation.dialog.dailylesson.quiz.WordQuizCommentaryDialog;
import jp.prideno.android.presentation.fragment.dailylesson.DailyLessonPausableFragment;
import jp.prideno.android.presentation.view.AnswerResultView;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.view.TimerView;
import jp.prideno.android.dailylesson.quiz.presenter.WordQuizPresenter;

/**
 * "単語クイズ" のフラグメント.
 */
public class WordQuizFragment extends DailyLessonPausableFragment implements WordQuizCommentaryDialog.WordQuizListener {

	/**
	 * Package-private so WordQuizFragmentInjector can assign it; onAttach asks the app component
	 * for injection only while it is still null.
	 */
	WordQuizPresenter presenter;
	private LessonToolbar toolbar;               // ツールバー
	private RelativeLayout wordQuizContainer;    // (背景画像内の)クイズ問題領域
	private TextView serialNumberTextView;       // 問題番号
	private TextView wordQuizCountTextView;      // 問題総数
	private ImageView replayButton;              // 音声再生ボタン
	private ImageView backgroundImageView;       // 背景画像
	private TimerView timerView;                 // 制限時間タイマー
	private ListView answerListView;             // 解答選択肢が出るリスト
	private AnswerResultView answerResultView;   // 「〇」「×」
	private RelativeLayout progressContainer;    // プログレス領域
	/**
	 * Built once on first use and reused each time the known/unknown choice is shown again.
	 */
	private KnownOrUnknownAdapter adapter;       // Known/Unknown専用Adapter
	/**
	 * Replaced on every showAnswers call; highlightAnswer and the answer click listener both read
	 * whichever adapter is current.
	 */
	private AnswerChoiceAdapter answerAdapter;   // "答え" が選ばれるクイズに使用するAdapter

	// "単語クイズ" 開始時の経過時間 (トータル経過時間).
	private long elapsedTimeMillis;

	/**
	 * One handler per fragment instance; its fragment reference is set in onResume and cleared in
	 * onDestroy.
	 */
	private WordQuizHandler handler = new WordQuizHandler();



	/** Replayボタン押下. */
	private View.OnClickListener replayClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			presenter.replayWordSound();
		}
	};

	/** 選択肢のクリックリスナ (Known or Unknown). */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 is the "known" row in KnownOrUnknownAdapter, so true means known and
			// false means unknown.
			presenter.revealChoicesOrGiveUp((position == 0));
		}
	};

	/** Activity または Parentの Fragmentがこのインタフェースを実装. */
	public interface ScreenTransition {

		/**
		 * スコア画面を表示する.
		 *
		 * @param from    呼び出し元のフラグメント
		 * @param score   スコア
		 * @param result  StudyPlus連携結果
		 */
		void showResult(WordQuizFragment from, QuizScore score, StudyplusResult result);

		/**
		 * クイズを最初からやりなおす.
		 *
		 * @param from  呼び出し元のフラグメント
		 */
		void restartQuiz(WordQuizFragment from);
	}



	/**
	 * インスタンス生成 (任意).
	 *
	 * @param elapsedTimeMillis 経過時間 (トータル経過時間) [ミリ秒]
	 */
	public static WordQuizFragment newInstance(final long elapsedTimeMillis) {

		final Bundle bundle = new Bundle();
		// This key must match the one onAttach reads back.
		bundle.putLong("key.elapsedTimeMillis", elapsedTimeMillis);

		// presenter のインジェクションは onAttach()メソッド内で行う.
		final WordQuizFragment fragment = new WordQuizFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * ResultFragment へ遷移させる.
	 *
	 * @param score   スコア
	 * @param result  StudyPlus連携結果
	 */
	public void requestResult(final QuizScore score, final StudyplusResult result) {
		// screenTransition is assigned in onAttach, so this works only while the fragment is
		// attached.
		screenTransition.showResult(this, score, result);
	}

	@Override
	public void onWordQuizDismissed(final WordQuizCommentaryDialog dialog) {
		// Closing the commentary dialog is what moves the quiz to the next question.
		presenter.advanceQuestion();
	}



	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		/**
		 * 呼び出し元の Fragment あるいは Activityで発生した経過時間 (トータル経過時間)を取得し、
		 * フィールド変数 elapsedTimeMillis に格納する.
		 */
		elapsedTimeMillis = getArguments().getLong("key.elapsedTimeMillis");

		// Presenterインジェクション.
		if (presenter == null) {
			// The next line calls presenter, so the component call must leave the field non-null.
			PrideNo app = (PrideNo) context.getApplicationContext();
			app.getAppComponent().injectWordQuizFragment(this);
			// Gives the presenter this fragment so it can drive the public view methods below.
			presenter.setFragment(this);
		}

		/**
		 * activity or 呼び出しもとのfragmentが ScreenTransition インタフェースを実装している場合のみ、
		 * 以降、画面遷移に関する処理を委譲する.
		 */
		if (context instanceof ScreenTransition) {
			// The activity is checked first, so it wins when both the activity and the parent
			// fragment implement the interface.
			screenTransition = (ScreenTransition)context;
		}
		else if (getParentFragment() instanceof ScreenTransition) {
			screenTransition = (ScreenTransition)getParentFragment();
		}
		else {
			// Failing here, at attach time, keeps requestResult and confirmRetry from running
			// later with no transition target.
			throw new ClassCastException("activity or fragment must implement ScreenTransition");
		}
	}

	@Override
	public void onDestroy() {
		// Clearing the weak reference first means a commentary message still queued finds no
		// fragment in dispatch and is dropped.
		handler.clearFragment();
		presenter.releaseSession();
		super.onDestroy();
	}

	/**
	 * Non-null after a successful onAttach, since that method throws otherwise.
	 */
	private ScreenTransition screenTransition;  // 画面遷移

	@Override
	public View createContentView(final LayoutInflater inflater,
	                              final ViewGroup container,
	                              final Bundle savedInstanceState) {

		// Viewインスタンス生成.
		int layout = R.layout.fragment_dailylesson_quiz_word_quiz;
		View view = inflater.inflate(layout, container, false);

		// レイアウトパーツ取得.
		toolbar = (LessonToolbar) view.findViewById(R.id.toolbar);
		wordQuizContainer = (RelativeLayout) view.findViewById(R.id.word_quiz_container);
		serialNumberTextView = (TextView) view.findViewById(R.id.serial_number_of_word_quiz_text_view);
		wordQuizCountTextView = (TextView) view.findViewById(R.id.num_of_word_quizzes_text_view);
		replayButton = (ImageView) view.findViewById(R.id.replay_button);
		backgroundImageView = (ImageView) view.findViewById(R.id.background_image_view);
		timerView = (TimerView) view.findViewById(R.id.timer_view);
		answerListView = (ListView) view.findViewById(R.id.answer_list_view);
		answerResultView = (AnswerResultView) view.findViewById(R.id.answer_result_view);
		progressContainer = (RelativeLayout) view.findViewById(R.id.progressbar_container);

		/**
		 * 完全に画面描画が終了したタイミングで呼ばれるリスナー.
		 * スライドインのアニメーションを開始するきっかけとして使用する.
		 */
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			// onGlobalLayout fires on every layout pass, so the listener removes itself. This
			// flag makes the session start and the entry animations run once per created view.
			boolean firstLayout = true;

			@Override
			public void onGlobalLayout() {
				if (firstLayout) {
					firstLayout = false;
					view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

					// Starting the session only after layout means calls into showBackgroundImage
					// from then on see a real measured height rather than 0.
					presenter.startSession();
					ViewAnimations.slideInFromTop(toolbar, new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							// Each view is made visible only as its animation begins, undoing the
							// INVISIBLE state set below.
							toolbar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationEnd(Animation animation) {}

						@Override
						public void onAnimationRepeat(Animation animation) {}
					});
					ViewAnimations.slideInFromBottom(answerListView, new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							answerListView.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationEnd(Animation animation) {}

						@Override
						public void onAnimationRepeat(Animation animation) {}
					});
					ViewAnimations.zoomIn(wordQuizContainer, new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							wordQuizContainer.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationEnd(Animation animation) {}

						@Override
						public void onAnimationRepeat(Animation animation) {}
					});
				}
			}
		});

		/**
		 * 画面が完全に描画されてからスライドアニメーションさせるので、
		 * ここでは一旦非表示にする.
		 */
		toolbar.setVisibility(View.INVISIBLE);
		// Hidden here so nothing shows before the first-layout animations start.
		wordQuizContainer.setVisibility(View.INVISIBLE);
		answerListView.setVisibility(View.INVISIBLE);

		// ツールバー設定.
		toolbar.setTitle(R.string.dailylesson_word_quiz__toolbar_title);
		toolbar.setSubtitle(R.string.dailylesson_word_quiz__toolbar_subtitle);
		toolbar.setOnClickCloseListener(new LessonToolbar.CloseListener() {

			@Override
			public void onClose() {
				// Closing from the toolbar opens the pause dialog, whose callbacks below suspend
				// and resume the presenter.
				showPauseDialog();
			}
		});

		// 音声再生.
		replayButton.setOnClickListener(replayClickListener);

		// 制限時間タイマー設定.
		final int millis = 10 * 1000;
		// 10 * 1000 gives 10,000 ms, a 10-second limit.
		timerView.setDuration(millis);
		// onAttach runs before this method, so elapsedTimeMillis already holds the argument value.
		presenter.setBaseElapsedTime(elapsedTimeMillis);

		return view;
	}

	@Override
	public void onPause() {
		// Presenter and handler are paused before super; onResume undoes this in the reverse order
		// after super.
		presenter.onViewPaused();
		handler.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.onViewStarted();

		// Rebound on every resume because onDestroy clears the reference; this is set before
		// resume() so the handler has a target once it runs again.
		handler.setFragment(this);
		handler.resume();
	}

	@Override
	public void onFirstButtonClicked(PauseDialog dialog) {
		// The pause dialog's first button ends the presenter's work.
		presenter.onDestroy();
	}

	@Override
	public void onShown(PauseDialog dialog) {
		super.onShown(dialog);

		// The presenter stays suspended while the pause dialog is visible and resumes in
		// onDismissed.
		presenter.onViewSuspended();
	}

	@Override
	public void onDismissed(PauseDialog dialog) {
		presenter.onViewResumed();
		super.onDismissed(dialog);
	}

	/** Known or Unknown選択画面を表示させる. */
	public void showKnownOrUnknownChoices() {

		// Adapterと選択肢のクリックリスナーを設定する.
		if (adapter == null) {
			adapter = new KnownOrUnknownAdapter(getContext());
		}
		// Setting the adapter and listener again replaces any answer adapter and answer listener
		// left from a previous question.
		answerListView.setAdapter(adapter);
		answerListView.setOnItemClickListener(itemClickListener);
	}

	/** 問題総数を画面に反映させる. */
	public void setWordQuizCount(int wordQuizCount) {
		wordQuizCountTextView.setText(String.valueOf(wordQuizCount));
	}

	/** 再生ボタンの活性/非活性を切り替える. */
	public void setReplayEnabled(boolean enabled) {

		replayButton.setEnabled(enabled);
		if (enabled) {
			replayButton.setAlpha(1.0f);
			return;
		}
		// Disabled state is shown at 30% opacity, enabled at full.
		replayButton.setAlpha(0.3f);
	}

	/** 問題番号を画面に反映させる. */
	public void setSerialNumber(int nowQuestionCount) {
		serialNumberTextView.setText(String.valueOf(nowQuestionCount));
	}

	/** クイズの解答選択肢を表示する. */
	public void showAnswers(final List<String> answers) {

		// A new adapter per call starts with animateItems true, so every choice animates in for
		// the new question.
		answerAdapter = new AnswerChoiceAdapter(getContext(), answers);
		answerListView.setAdapter(answerAdapter);
		answerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both the index and the text come from the adapter current at tap time.
				presenter.submitAnswer(position, answerAdapter.getItem(position));
			}
		});
	}

	/** 背景画像を表示する. */
	public void showBackgroundImage(final String path) {
		try {
			// This is 0 until the view has been laid out; the loader receives it as the target
			// height.
			final int height = backgroundImageView.getMeasuredHeight();
			final Bitmap bitmap = BitmapLoader.load(path, height);
			backgroundImageView.setImageBitmap(bitmap);
		}
		catch (IOException e) {
			// On failure the image view keeps whatever it showed before.
			e.printStackTrace();
		}
	}

	/** 注釈ダイアログを表示する. */
	public void showCommentary(final String wordQuizBody, final String voiceSoundPath, final String partOfSpeech,
	                           final String japanese, final String phoneticSymbol) {

		final WordQuizCommentaryDialog dialog = WordQuizCommentaryDialog.newInstance(
				this, wordQuizBody, voiceSoundPath, partOfSpeech, japanese, phoneticSymbol
		);
		dialog.show(getFragmentManager(), "wordQuizCommentary");
	}

	/** 注釈ダイアログを表示する. 時間差バージョン (500ミリ秒後). */
	public void scheduleCommentary(final String wordQuizBody, final String voiceSoundPath, final String partOfSpeech,
	                               final String japanese, final String phoneticSymbol) {

		final Bundle bundle = new Bundle();
		// These keys must match the ones WordQuizHandler.dispatch reads.
		bundle.putString("WORD_QUIZ_BODY", wordQuizBody);
		bundle.putString("VOICE_SOUND_PATH", voiceSoundPath);
		bundle.putString("PART_OF_SPEECH", partOfSpeech);
		bundle.putString("JAPANESE", japanese);
		bundle.putString("PHONETIC_SYMBOL", phoneticSymbol);

		// Must equal SHOW_COMMENTARY_DIALOG in dispatch; a different value would be ignored there.
		final int MESSAGE_SHOW_COMMENTARY = 10;
		Message message = Message.obtain();
		message.what = MESSAGE_SHOW_COMMENTARY;
		message.setData(bundle);

		// The dialog appears 500 ms later through showCommentary, and only if the handler still
		// holds this fragment.
		handler.sendMessageDelayed(message, 500);
	}

	/** 正解を表示する. */
	public void showCorrect(final TimeBonus timeBonus) {
		answerResultView.showCorrect(timeBonus);
	}

	/** 選択肢の正誤を表示して、正しい答えを示す. */
	public void highlightAnswer(final int wrongPosition, final String answer) {

		// Requires showAnswers to have run, since answerAdapter is read. The first equal item
		// wins, and -1 stays when nothing matches. Example: choices a, b, c with answer "c" and
		// wrongPosition 0 give correctPosition 2, so row 0 turns red and row 2 turns white.
		int correctPosition = -1;
		for (int i=0; i<answerAdapter.getCount(); i++) {
			if (answerAdapter.getItem(i).equals(answer)) {
				correctPosition = i;
				break;
			}
		}
		answerAdapter.setCorrectPosition(correctPosition);
		answerAdapter.setWrongPosition(wrongPosition);
		// Both setters disabled animation for the other rows, so this redraw animates only the
		// correct one.
		answerAdapter.notifyDataSetChanged();
	}

	/** 不正解を表示する. */
	public void showWrong() {
		answerResultView.showWrong();
	}

	/** メッセージを表示する. */
	public void showMessage(int resourcedId) {
		DialogUtils.showResourceMessage(getContext(), null, resourcedId);
	}

	/** 回答結果表示をクリアさせる. */
	public void clearAnswerResult() {
		answerResultView.reset();
	}

	/** 解答リストのクリックを無効にする. */
	public void clearAnswerListener() {
		// With no listener, further taps no longer reach submitAnswer.
		answerListView.setOnItemClickListener(null);
	}

	/** 確認ダイアログを表示する. */
	public void showConfirmDialog() {

		DialogUtils.showRetryError(getContext(), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Choosing the dialog's button ends the quiz through the presenter.
				presenter.endQuiz();
			}
		});
	}

	/** エラーダイアログを表示して、クイズをやりなおさせる. */
	public void confirmRetry() {
		DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Restarting is left to whichever screenTransition onAttach found.
				screenTransition.restartQuiz(WordQuizFragment.this);
			}
		});
	}

	/** プログレスを表示する. */
	public void showProgress() {
		// Null until createContentView has run, hence the check.
		if (progressContainer != null) {
			progressContainer.setVisibility(View.VISIBLE);
		}
	}

	/** プログレスを非表示にする. */
	public void hideProgress() {
		if (progressContainer != null) {
			progressContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 制限時間タイマーの動作を開始する.
	 */
	public void startTimer() {
		// The timer methods below forward to timerView, whose duration was set in
		// createContentView.
		timerView.startOrResume();
	}

	/**
	 * 制限時間タイマーの動作を止める.
	 */
	public void stopTimer() {
		timerView.stopTimer();
	}

	/**
	 * 制限時間タイマーをリセットする.
	 */
	public void resetTimer() {
		timerView.reset();
	}

	/**
	 * タイマーカウントダウンを一時停止させる.
	 */
	public void pauseTimer() {
		timerView.pause();
	}

	/**
	 * 一時停止していたカウントダウンを再開させる.
	 */
	public void resumeTimer() {
		timerView.resume();
	}

	/*
	 *　 ============================================================================================
	 *  Inner class: WordQuizHandler.
	 *　 ============================================================================================
	 */
	/**
	 * 遅延メッセージで注釈ダイアログを表示するハンドラ.
	 */
	public static class WordQuizHandler extends PausableHandler {

		/**
		 * Held weakly so a queued message does not keep a destroyed fragment alive.
		 */
		private WeakReference<WordQuizFragment> fragmentRef;  // メモリリークを避けるため、弱参照で保持する.

		/**
		 * Message.ID = 10のディスパッチャ.
		 * 注釈表示用のダイアログを表示する.
		 *
		 * @param message ID付きのメッセージ
		 */
		@Override
		protected void dispatch(final Message message) {

			final int SHOW_COMMENTARY_DIALOG = 10;
			if (message.what == SHOW_COMMENTARY_DIALOG) {

				// Returns when clearFragment has run or the fragment has been collected.
				if (fragmentRef.get() == null) {
					return;
				}

				final WordQuizFragment fragment = fragmentRef.get();
				final Bundle data = message.getData();
				fragment.showCommentary(
						data.getString("WORD_QUIZ_BODY"),
						data.getString("VOICE_SOUND_PATH"),
						data.getString("PART_OF_SPEECH"),
						data.getString("JAPANESE"),
						data.getString("PHONETIC_SYMBOL"));
			}
		}

		public void clearFragment() {
			if (fragmentRef != null) {
				// Once cleared, a queued message is dropped in dispatch.
				fragmentRef.clear();
			}
		}

		public void setFragment(final WordQuizFragment fragment) {
			// The old reference is cleared before a new one is made, so only the latest fragment
			// is reachable.
			if (fragmentRef != null) {
				fragmentRef.clear();
			}
			fragmentRef = new WeakReference<>(fragment);
		}
	}

}
