/*
 * Counts down for the count-down fragment using Android's CountDownTimer and keeps the time left,
 * so a cancelled countdown can resume where it stopped. When nothing is left, a new 3001 ms
 * countdown starts instead. Each tick reports whole seconds to the fragment, and finishing sets
 * the remaining time to zero before telling the fragment.
 */
package jp.prideno.android.quickwordquiz.presenter;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

import jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz.CountDownFragment;

public class QuizTimer {

    private CountDownTimer timer;
    private long remainingMillis = 0;
    private CountDownFragment countDownFragment;

    private void startTimer(long remainingMillis) {
        // The 1 ms interval asks for ticks as often as possible, so remainingMillis tracks the
        // time left closely when cancelTimer stops the countdown.
        timer = new CountDownTimer(remainingMillis, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                QuizTimer.this.remainingMillis = millisUntilFinished;
                // The number shown is whole seconds left, modulo 60, plus one: 2500 ms gives 2 and
                // shows 3, and 999 ms gives 0 and shows 1.
                countDownFragment.showSeconds((int) (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1)) + 1);
            }

            @Override
            public void onFinish() {
                QuizTimer.this.remainingMillis = 0;
                countDownFragment.finishCountDown();
            }
        };
        timer.start();
    }

    public void cancelTimer() {
        if (timer != null) timer.cancel();
    }

    public void resumeTimer() {
        // continue from the remaining time, or start a fresh countdown
        if (remainingMillis > 0) {
            startTimer(remainingMillis);
        } else {
            startTimer(3001);
        }
    }

    public void setCountDownFragment(CountDownFragment countDownFragment) {
        this.countDownFragment = countDownFragment;
    }
}
