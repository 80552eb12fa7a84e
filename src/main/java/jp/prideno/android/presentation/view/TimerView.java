/*
 * Shows a countdown as a progress bar plus "seconds:hundredths" text, switches to alert colours
 * when little time remains, and calls an OnFinishListener at the end. startOrResume starts a fresh
 * countdown of duration. If running is still set after pause, it resumes from the saved remaining
 * time instead. When a main countdown ends with a nonzero replayDuration, a silent countdown of
 * that length follows, and only its end notifies the listener. Every start goes through stopTimer
 * first, so this view holds at most one live CountDownTimer.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.R;

public class TimerView extends RelativeLayout {
    /**
     * Records which colours are currently applied, so updateColorState touches the drawables only
     * when the time crosses the threshold.
     */
    private enum ColorState {
        Normal,
        Alert
    }
    public interface OnFinishListener {
        void onFinish();
    }

    private ImageView timerImageView;
    private ProgressBar progressBar;
    private TextView timerTextView;

    private CountDownTimer countDownTimer;
    private OnFinishListener onFinishListener;

    private ColorFilter normalColorFilter;
    private ColorFilter alertColorFilter;
    private int alertTextColor;
    private int normalTextColor;
    private Drawable progressDrawable;

    /**
     * Remaining time at or below this value, 3000 ms, counts as alert.
     */
    private long alertThresholdMillis;
    /**
     * Length of a full countdown in milliseconds, and also the divisor for the progress bar scale.
     */
    private int duration;
    /**
     * Remaining milliseconds of the main countdown as of its last tick; resume restarts from here
     * when it is positive.
     */
    private int timeRemainedMillis;
    private boolean running;
    /**
     * Length in milliseconds of the silent countdown that runs after the main one; 0 means the
     * listener fires straight away.
     */
    private int replayDuration;
    /**
     * Remaining milliseconds of the silent countdown, which resume uses when timeRemainedMillis is
     * 0.
     */
    private int pausedMillis;
    private boolean alertColorEnabled;
    private ColorState colorState;

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        alertThresholdMillis = TimeUnit.SECONDS.toMillis(3);
        duration = 0;
        timeRemainedMillis = 0;
        running = false;
        replayDuration = 0;
        pausedMillis = 0;
        alertColorEnabled = false;
        colorState = ColorState.Normal;

        initViews();
    }

    /**
     * Applies alert colours at or below the threshold and normal colours above it, checking
     * colorState so repeated ticks on the same side do nothing. With a 3000 ms threshold, a tick
     * at 3000 switches to alert and one at 3001 switches back.
     */
    private void updateColorState(long millisUntilFinished) {
        if (millisUntilFinished <= alertThresholdMillis && colorState != ColorState.Alert) {
            colorState = ColorState.Alert;
            progressDrawable.setColorFilter(alertColorFilter);
            timerImageView.setColorFilter(alertColorFilter);
            timerTextView.setTextColor(alertTextColor);

        } else if (millisUntilFinished > alertThresholdMillis && colorState != ColorState.Normal) {
            colorState = ColorState.Normal;
            progressDrawable.setColorFilter(normalColorFilter);
            timerImageView.setColorFilter(normalColorFilter);
            timerTextView.setTextColor(normalTextColor);
        }
    }

    // Counts down without updating the progress bar or the timer text
    private void startSilentCountDown(int pausedMillis) {
        stopTimer();

        // The 1 ms interval makes ticks arrive as often as they are delivered, and each tick
        // records what remains so resume can continue the silent phase.
        countDownTimer = new CountDownTimer(pausedMillis, 1) {
            @Override
            public void onFinish() {
                if (onFinishListener != null)
                    onFinishListener.onFinish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                TimerView.this.pausedMillis = (int)millisUntilFinished;
            }
        };
        countDownTimer.start();
        running = true;
    }

    private void startCountDown(int millisInFuture) {
        stopTimer();

        // Progress uses a 0..100000 scale: with duration 4000 and 1000 ms left, 100000 * 1000 /
        // 4000 gives 25000.
        countDownTimer = new CountDownTimer(millisInFuture, 1) {
            @Override
            public void onFinish() {
                // The last tick need not land on 0, so the bar and text are zeroed explicitly
                // here.
                progressBar.setProgress(0);
                setTimerText(0L);

                if (replayDuration != 0) {
                    // startSilentCountDown calls stopTimer, which clears timeRemainedMillis, so a
                    // later resume continues the silent phase rather than this one.
                    startSilentCountDown(replayDuration);

                } else {
                    if (onFinishListener != null)
                        onFinishListener.onFinish();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                progressBar.setProgress((int)((float)(100000L * millisUntilFinished) / duration));
                if (alertColorEnabled)
                    updateColorState(millisUntilFinished);

                setTimerText(millisUntilFinished);
                timeRemainedMillis = (int)millisUntilFinished;
            }
        };
        countDownTimer.start();
        running = true;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_timer, this);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        timerTextView = (TextView) findViewById(R.id.timer_text_view);
        progressBar.setProgress(100000);

        timerImageView = (ImageView) findViewById(R.id.timer_image_view);

        // Only the progress layer is tinted, which requires the bar's drawable to be a
        // LayerDrawable with an android.R.id.progress layer; SRC_IN keeps the layer's shape and
        // replaces its colour.
        progressDrawable = ((LayerDrawable)progressBar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);
        normalColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.progressbar), PorterDuff.Mode.SRC_IN);
        alertColorFilter = new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.status_no), PorterDuff.Mode.SRC_IN);
        normalTextColor = ContextCompat.getColor(getContext(), R.color.txt_sub);
        alertTextColor = ContextCompat.getColor(getContext(), R.color.status_no);
    }

    /**
     * Prints whole seconds and hundredths, so 2350 ms gives "02:35"; seconds above 99 just widen
     * the first field.
     */
    private void setTimerText(long millis) {
        long seconds = millis / 1000;
        long hundredth = millis % 1000 / 10;
        timerTextView.setText(String.format(Locale.US, "%02d:%02d", seconds, hundredth));
    }

    public int getDuration() {
        return duration;
    }

    public int getTimeRemainedMillis() {
        return timeRemainedMillis;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops ticks and the listener call once the view leaves the window.
        if (countDownTimer != null)
            countDownTimer.cancel();

        super.onDetachedFromWindow();
    }

    /**
     * Only cancels the timer; running and both counters keep their values, so startOrResume later
     * takes the resume path.
     */
    public void pause() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Returns the display to a full bar showing duration, e.g. 5000 ms as "05:00"; pausedMillis
     * and replayDuration keep their values.
     */
    public void reset() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        running = false;

        progressBar.setMax(100000);
        progressBar.setProgress(100000);

        setTimerText(duration);
        timeRemainedMillis = 0;
    }

    /**
     * Resets the display the same way reset does, but without cancelling countDownTimer, and
     * stores replayDuration for the end of the next main countdown.
     */
    public void resetAndReplay(int replayDuration) {
        running = false;

        progressBar.setMax(100000);
        progressBar.setProgress(100000);

        setTimerText(duration);
        timeRemainedMillis = 0;
        this.replayDuration = replayDuration;
    }

    /**
     * Main countdown time takes priority; if neither counter is positive, nothing starts.
     */
    public void resume() {
        if (timeRemainedMillis > 0)
            startCountDown(timeRemainedMillis);
        else if (pausedMillis > 0)
            startSilentCountDown(pausedMillis);
    }

    public void setAlertColorEnabled(boolean enabled) {
        alertColorEnabled = enabled;
    }

    /**
     * Colours follow the new duration only when setAlertColorEnabled(true) was called beforehand.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        if (alertColorEnabled)
            updateColorState(duration);
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void startOrResume() {
        if (running)
            resume();
        else
            startCountDown(duration);
    }

    /**
     * Because both counters are zeroed, a following resume starts nothing until a new countdown
     * runs.
     */
    public void stopTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();

        timeRemainedMillis = 0;
        pausedMillis = 0;
        running = false;
    }
}
