/*
 * Runs a one-shot countdown that can be paused and resumed, and calls a FinishListener when it
 * ends. Any earlier timer is cancelled before a new one starts, and each tick stores the time
 * left. pause cancels the timer but leaves running true and remainingMillis as last ticked, so
 * startOrResume continues from there instead of from the full duration.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

import android.os.CountDownTimer;

public class CountdownTimerHelper {

	public interface FinishListener {
		void onFinish();
	}

	private CountDownTimer timer;
	private int remainingMillis;
	private int durationMillis;
	private boolean running;
	private FinishListener finishListener;

	public boolean isRunning() {
		return running;
	}

	private void startTimer(int millisInFuture) {
		stop();
		timer = new CountDownTimer(millisInFuture, 1) {
			@Override
			public void onTick(long millisUntilFinished) {
				remainingMillis = (int) millisUntilFinished;
			}

			@Override
			public void onFinish() {
				clearState();
				if (finishListener != null) finishListener.onFinish();
			}
		};
		timer.start();
		running = true;
	}

	public void pause() {
		if (timer != null) timer.cancel();
	}

	public void clearState() {
		running = false;
		remainingMillis = 0;
	}

	public void resume() {
		// A restart needs a positive stored remainder. For example, with a duration of 5000, a
		// pause after a tick of 3200 restarts a 3200 ms timer.
		if (remainingMillis > 0) {
			startTimer(remainingMillis);
		}
	}

	public void setDurationMillis(int durationMillis) {
		this.durationMillis = durationMillis;
	}

	public void setFinishListener(FinishListener finishListener) {
		this.finishListener = finishListener;
	}

	public void startOrResume() {
		if (running) {
			resume();
		} else {
			startTimer(durationMillis);
		}
	}

	public void stop() {
		if (timer != null) timer.cancel();
		remainingMillis = 0;
		running = false;
	}
}
