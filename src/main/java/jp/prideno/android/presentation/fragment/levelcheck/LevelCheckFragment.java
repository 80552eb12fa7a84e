/*
 * Runs the timed level-check quiz screen as a passive view for LevelCheckQuizPresenter.
 * createContentView binds the views, hides toolbar, panel and answer list until the entry
 * animations, sets a one-minute timer and starts the presenter's session; after the first layout
 * the presenter is told the player is ready. The presenter then drives the screen through the
 * public methods, switching between answer choices and a two-row known/unknown list and receiving
 * clicks back. Delayed question advances and time-ups travel through LevelCheckHandler, which
 * holds the fragment weakly, is attached in onResume, paused in onPause and emptied when the timer
 * finishes or the fragment is destroyed.
 */
package jp.prideno.android.presentation.fragment.levelcheck;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.LevelCheckScore;
import jp.prideno.android.domain.valueobject.TimeBonus;
import jp.prideno.android.levelcheck.presenter.LevelCheckQuizPresenter;
import jp.prideno.android.presentation.dialog.PauseDialog;
import jp.prideno.android.presentation.view.AnswerResultView;
import jp.prideno.android.presentation.view.LessonToolbar;
import jp.prideno.android.presentation.view.TimerView;
import jp.prideno.android.handler.PausableHandler;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.util.ViewAnimations;

/**
 * レベルチェック本体
 */
public class LevelCheckFragment extends LevelCheckPausableFragment
		implements TimerView.OnFinishListener {

	// Handler message ids
	private static final int HANDLER_MESSAGE_ADVANCE_QUESTION = 20;
	/**
	 * Both ids are matched in LevelCheckHandler.dispatch; any other id is ignored there.
	 */
	private static final int HANDLER_MESSAGE_TIME_UP = 30;

	/**
	 * Package-private so LevelCheckFragmentBinder can assign it during injection in onAttach.
	 */
	LevelCheckQuizPresenter presenter;

	private LessonToolbar toolbar;
	private LinearLayout panelContainer;
	private FrameLayout answerListContainer;

	/**
	 * タイマー
	 */
	private TimerView timerView;
	/**
	 * リプレイボタン
	 */
	private View replayButton;
	/**
	 * 選択肢リスト
	 */
	private ListView answerListView;
	private AnswerResultView answerResultView;
	/**
	 * ローディングバー
	 */
	private RelativeLayout progressBarContainer;

	/**
	 * Created on first use and kept, so repeated switches to the known/unknown list reuse one
	 * adapter.
	 */
	private KnownOrUnknownAdapter knownOrUnknownAdapter;
	/**
	 * 選択肢リストのアダプタ
	 */
	private AnswerListAdapter answerAdapter;
	/**
	 * Activityとの遷移を行うためのリスナー
	 */
	private LevelCheckListener listener;

	/**
	 * handles the delayed question advance and time-up messages
	 */
	private LevelCheckHandler handler = new LevelCheckHandler();

	public LevelCheckFragment() {
		// Required empty public constructor
	}

	public static LevelCheckFragment newInstance() {
		return new LevelCheckFragment();
	}

	/**
	 * Reached both directly from onFinish and from a delayed HANDLER_MESSAGE_TIME_UP.
	 */
	private void notifyTimeUp() {
		presenter.onTimeUp();
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
	                                 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_level_check, container, false);

		// Views
		toolbar = (LessonToolbar) view.findViewById(R.id.toolbar);
		timerView = (TimerView) view.findViewById(R.id.timer_view);
		replayButton = view.findViewById(R.id.replay_button);
		answerListView = (ListView) view.findViewById(R.id.answer_list_view);
		answerResultView = (AnswerResultView) view.findViewById(R.id.answer_result_view);
		panelContainer = (LinearLayout) view.findViewById(R.id.panel_container);
		answerListContainer = (FrameLayout) view.findViewById(R.id.answer_list_container);
		progressBarContainer = (RelativeLayout) view.findViewById(R.id.progressbar_container);

		// The presenter is told the player is ready from the first layout pass, once the views
		// have been laid out, rather than here before anything is measured.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private boolean firstLayout = true;

			@Override
			public void onGlobalLayout() {

				// onGlobalLayout is called many times,
				// but the presenter should be notified once
				if (firstLayout) {
					firstLayout = false;
					view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

					presenter.markPlayerReady();
				}
			}
		});

		// Hidden here and made visible only as each entry animation starts in
		// startEntryAnimations.
		toolbar.setVisibility(View.INVISIBLE);
		panelContainer.setVisibility(View.INVISIBLE);
		answerListContainer.setVisibility(View.INVISIBLE);

		// Set title
		toolbar.setTitle(R.string.level_check__title);
		toolbar.setSubtitle(R.string.level_check__subtitle);
		// Close button
		toolbar.setOnClickCloseListener(new LessonToolbar.CloseListener() {
			@Override
			public void onClose() {
				showPauseDialog();
			}
		});

		// タイマーの設定
		timerView.setOnFinishListener(this);
		// MINUTE_IN_MILLIS is 60000, so the timer runs for 60000 ms before onFinish is reached.
		timerView.setDuration((int) DateUtils.MINUTE_IN_MILLIS);
		timerView.reset();

		// リプレイボタン
		replayButton.setOnClickListener(replayClickListener);

		// The session starts only after all views and listeners are wired, so presenter calls made
		// from it can reach them.
		presenter.startSession();

		return view;
	}

	public void showResult(LevelCheckScore score) {
		listener.onShowResult(this, score);
	}

	public void hideProgressBar() {
		// The null check lets this be called before the view exists without failing.
		if (progressBarContainer != null) {
			progressBarContainer.setVisibility(View.GONE);
		}
	}

	public void startEntryAnimations() {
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
		ViewAnimations.slideInFromBottom(answerListContainer, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				answerListContainer.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		ViewAnimations.zoomIn(panelContainer, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				panelContainer.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	public void requestBack() {
		listener.onLevelCheckClose(this);
	}

	public void pauseTimer() {
		timerView.pause();
	}

	/**
	 * Taps then do nothing until setAnswerChoices or setupKnownOrUnknownList installs a listener
	 * again.
	 */
	public void clearAnswerClickListener() {
		answerListView.setOnItemClickListener(null);
	}

	public void resumeTimer() {
		timerView.resume();
	}

	public void setAnswerChoices(List<String> answerChoices) {
		// A new adapter is built for each set of choices; the click listener reads the
		// answerAdapter field at click time, so it matches the list currently shown.
		answerAdapter = new AnswerListAdapter(getContext(), answerChoices);
		answerListView.setAdapter(answerAdapter);
		answerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				presenter.onAnswerSelected(position, answerAdapter.getItem(position));
			}
		});
	}

	@Override
	public void onFinish() {
		// Pending advance and time-up messages are dropped and the fragment reference cleared
		// first, so a queued message cannot cause a second time-up or an advance after this direct
		// call.
		handler.removeCallbacksAndMessages(null);
		handler.clearFragment();
		notifyTimeUp();
	}

	@Override
	public void onSecondButtonClicked(PauseDialog dialog) {
		super.onSecondButtonClicked(dialog);
		presenter.onPauseStopClick();
	}

	public void setupKnownOrUnknownList() {
		if (knownOrUnknownAdapter == null) {
			knownOrUnknownAdapter = new KnownOrUnknownAdapter(getContext());
		}
		answerListView.setAdapter(knownOrUnknownAdapter);
		answerListView.setOnItemClickListener(answerItemClickListener);
	}

	@Override
	public void onFirstButtonClicked(PauseDialog dialog) {
		super.onFirstButtonClicked(dialog);
		presenter.clear();
	}

	public void setReplayEnabled(boolean enabled) {
		replayButton.setEnabled(enabled);

		if (enabled) {
			replayButton.setAlpha(1.0f);
		} else {
			// A disabled replay button is also dimmed to 30 percent opacity; enabled it is fully
			// opaque.
			replayButton.setAlpha(0.3f);
		}
	}

	public void showTimeBonus(TimeBonus timeBonus) {
		answerResultView.showCorrect(timeBonus);
	}

	public void showErrorMessage(int resourceId) {
		DialogUtils.showResourceMessage(getContext(), null, resourceId);
	}

	public void showWrong() {
		answerResultView.showWrong();
	}

	public void showRetryDialog() {
		DialogUtils.showRetryError(getContext(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				presenter.retrySaveResults();
			}
		});
	}

	public void showProgressBar() {
		if (progressBarContainer != null) {
			progressBarContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * choice is an index into answerAdapter, which setAnswerChoices must have created first.
	 */
	public void selectAnswer(int choice, String correctText) {
		int correctIndex = -1;
		// Takes the first choice equal to correctText, leaving correctIndex at -1 with no match.
		// For choices a, b, c, correctText b and choice 2, the correct index is 1 and the wrong
		// index 2; with choice 1 both indices would be 1.
		for (int i = 0; i < answerAdapter.getCount(); i++) {
			if (answerAdapter.getItem(i).equals(correctText)) {
				correctIndex = i;
				break;
			}
		}
		answerAdapter.setCorrectIndex(correctIndex);
		answerAdapter.setWrongIndex(choice);
		answerAdapter.notifyDataSetChanged();
	}

	/**
	 * The time-up message waits 500 ms in LevelCheckHandler before notifyTimeUp runs, and is
	 * skipped if the fragment reference has been cleared by then.
	 */
	public void scheduleTimeUp() {
		// handled after a short delay
		handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_TIME_UP, 500L);
	}

	public void showQuitDialog() {
		DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				presenter.onQuitConfirmed();
			}
		});
	}

	/**
	 * Called by LevelCheckHandler when HANDLER_MESSAGE_ADVANCE_QUESTION is dispatched, 500 ms
	 * after scheduleAdvance.
	 */
	public void advanceQuestion() {
		presenter.startQuiz();
	}

	public void scheduleAdvance() {
		// handled after a short delay
		handler.sendEmptyMessageDelayed(HANDLER_MESSAGE_ADVANCE_QUESTION, 500L);
	}

	public void startTimer() {
		timerView.startOrResume();
	}

	/**
	 * 知っている／知らないの選択肢のクリックリスナー
	 */
	private AdapterView.OnItemClickListener answerItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The first row of KnownOrUnknownAdapter, the known string, maps to true and the
			// second row to false.
			presenter.onRetryChoice(position == 0);
		}
	};

	/**
	 * リプレイボタンのクリックリスナー
	 */
	private View.OnClickListener replayClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			presenter.startPlayback();
		}
	};

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Injection runs only while the presenter is unset, so reattaching keeps the same
		// presenter.
		if (presenter == null) {
			PrideNo prideNo = (PrideNo) context.getApplicationContext();
			prideNo.getAppComponent().injectLevelCheckFragment(this);
			presenter.setFragment(this);
		}

		// Activityとの遷移を行うリスナーの登録
		if (context instanceof LevelCheckListener)
			listener = (LevelCheckListener) context;
		else {
			// The host must implement LevelCheckListener; otherwise attaching throws.
			throw new ClassCastException("activity or fragment must implement ScreenTransition");
		}
	}

	@Override
	public void onDestroy() {
		// prevent delayed handling events
		handler.removeCallbacksAndMessages(null);
		handler.clearFragment();

		// The player is released only after the handler is emptied, so no delayed message can
		// reach the presenter afterwards.
		presenter.releasePlayer();

		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The handler is paused before the presenter hears of the pause; onResume reverses the
		// order, presenter first and then handler.
		handler.pause();
		presenter.onPauseScreen();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.onResumeScreen();
		// The weak reference is renewed on each resume, so messages dispatched later reach this
		// fragment even after onFinish cleared it.
		handler.attachFragment(this);
		handler.resume();
	}

	@Override
	public void onShown(PauseDialog dialog) {
		super.onShown(dialog);

		// Showing the pause dialog detaches the presenter from the view; onDismissed brings it
		// back through onResumeScreen before the base class handles the dismissal.
		presenter.detachView();
	}

	@Override
	public void onDismissed(PauseDialog dialog) {
		presenter.onResumeScreen();

		super.onDismissed(dialog);
	}

	/**
	 * 遅延メッセージを処理するハンドラ
	 */
	public static class LevelCheckHandler extends PausableHandler {

		/**
		 * A static class with a weak reference keeps queued messages from holding the fragment;
		 * dispatch returns early once the reference is cleared or collected.
		 */
		private WeakReference<LevelCheckFragment> fragmentRef;

		@Override
		protected void dispatch(Message msg) {
			LevelCheckFragment fragment = fragmentRef.get();
			if (fragment == null) return;

			switch (msg.what) {
				case HANDLER_MESSAGE_ADVANCE_QUESTION:
					fragment.advanceQuestion();
					break;
				case HANDLER_MESSAGE_TIME_UP:
					fragment.notifyTimeUp();
					break;
			}
		}

		public void clearFragment() {
			if (fragmentRef != null) {
				fragmentRef.clear();
			}
		}

		/**
		 * Any previous reference is cleared before the new one is stored.
		 */
		public void attachFragment(LevelCheckFragment fragment) {
			clearFragment();
			fragmentRef = new WeakReference<>(fragment);
		}
	}

	/**
	 * Implemented by the host activity and checked in onAttach.
	 */
	public interface LevelCheckListener {
		void onShowResult(LevelCheckFragment fragment, LevelCheckScore score);

		void onLevelCheckClose(LevelCheckFragment fragment);
	}
}
