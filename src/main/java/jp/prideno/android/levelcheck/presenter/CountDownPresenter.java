/*
 * Runs a countdown for a CountDownFragment with an Android CountDownTimer, showing a second count
 * on each tick and dismissing the fragment at the end. cancelTimer stops the timer but keeps the
 * last ticked remainingMillis, so the next resumeTimer continues from there. setFragment must be
 * called before resumeTimer, because both timer callbacks use the fragment.
 */
package jp.prideno.android.levelcheck.presenter;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

import jp.prideno.android.presentation.fragment.levelcheck.CountDownFragment;

public class CountDownPresenter {

    private CountDownFragment fragment;

    private CountDownTimer timer;

    /**
     * Milliseconds left at the most recent tick, reset to zero by onFinish.
     */
    private long remainingMillis = 0;

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void resumeTimer() {
        // A value of 0 means no tick has happened yet or the countdown finished, so the full
        // countdown starts.
        if (remainingMillis > 0) {
            startTimer(remainingMillis);
        } else {
            startTimer(3001);
        }
    }

    public void setFragment(CountDownFragment fragment) {
        this.fragment = fragment;
    }

    private void startTimer(long millis) {
        // A 1 ms tick interval keeps remainingMillis close to the real time left when cancelTimer
        // stops the count.
        timer = new CountDownTimer(millis, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                long remainingMillis = millisUntilFinished;
                CountDownPresenter.this.remainingMillis = remainingMillis;
                // Worked example: with 2500 ms left, toSeconds gives 2, modulo 60 keeps 2, and
                // adding one shows 3; with 999 ms left it shows 1.
                int value = (int) (TimeUnit.MILLISECONDS.toSeconds(remainingMillis) % TimeUnit.MINUTES.toSeconds(1) + 1);
                fragment.showCount(value);
            }

            @Override
            public void onFinish() {
                CountDownPresenter.this.remainingMillis = 0;
                fragment.dismiss();
            }
        };
        timer.start();
    }
}
