/*
 * Draws a round label, a TextView with an oval GradientDrawable background, whose text and colour
 * show one of three states. The show methods record the state and repaint the label. The click
 * handler reads the recorded state to choose which MicClickListener callbacks to fire. A tap never
 * changes the state itself; the caller must call a show, listening or reset method to move it.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The round mic button of the speaking trainings. It shows the recognizer's state (stopped,
 * recording, processing) and reports taps: a tap and a long press on the mic, and while listening
 * a tap means stop; a tap after processing means reset.
 */
public class RecognizerMicView extends FrameLayout {

    /**
     * Taps on the mic. The quick response screens take the click and long click, the speaking
     * screen the stop and reset clicks.
     */
    public interface MicClickListener {
        /**
         * Every method has an empty default, so a listener implements only the callbacks its
         * screen uses.
         */
        default void onMicClick() {
        }

        default void onMicLongClick() {
        }

        default void onMicStopClick() {
        }

        default void onMicResetClick() {
        }
    }

    private enum State {
        Stopped,
        Recording,
        Processing
    }

    /**
     * Each show method pairs a State with one of these colours. The variants keep the state and
     * change only the colour.
     */
    private static final int COLOR_STOPPED = Color.rgb(0x1e, 0x88, 0xe5);
    private static final int COLOR_STOPPED_VARIANT = Color.rgb(0x75, 0x75, 0x75);
    private static final int COLOR_RECORDING = Color.rgb(0xe5, 0x39, 0x35);
    private static final int COLOR_PROCESSING = Color.rgb(0xfb, 0x8c, 0x00);

    private final TextView label;
    /**
     * One drawable, shared for the view's whole life; show recolours it in place.
     */
    private final GradientDrawable circle = new GradientDrawable();
    private MicClickListener listener;
    private State state = State.Stopped;

    public RecognizerMicView(Context context) {
        this(context, null);
    }

    public RecognizerMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circle.setShape(GradientDrawable.OVAL);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setBackground(circle);
        // Converts 64 dp to pixels: at density 2.0 the label is at least 128 px wide and high.
        label.setMinimumWidth((int) (64 * getResources().getDisplayMetrics().density));
        label.setMinimumHeight((int) (64 * getResources().getDisplayMetrics().density));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing.
                if (listener == null) {
                    return;
                }
                // Recording sends onMicStopClick and processing sends onMicResetClick. Every tap
                // that gets this far then also sends onMicClick, so in the stopped state
                // onMicClick is the only call.
                if (state == State.Recording) {
                    listener.onMicStopClick();
                } else if (state == State.Processing) {
                    listener.onMicResetClick();
                }
                listener.onMicClick();
            }
        });
        label.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onMicLongClick();
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        });
        showStoppedState();
    }

    public void setOnClickMicListener(MicClickListener listener) {
        this.listener = listener;
    }

    public void showStoppedState() {
        show(State.Stopped, "MIC", COLOR_STOPPED);
    }

    public void showStoppedStateVariant() {
        show(State.Stopped, "MIC", COLOR_STOPPED_VARIANT);
    }

    public void showRecordingState() {
        show(State.Recording, "REC", COLOR_RECORDING);
    }

    public void showRecordingStateVariant() {
        // The state stays Recording even though the colour is the processing one, so isRecording
        // still returns true.
        show(State.Recording, "REC", COLOR_PROCESSING);
    }

    public void showProcessingState() {
        show(State.Processing, "...", COLOR_PROCESSING);
    }

    /**
     * startListening, stopListening, cancelListening and reset only move to a state: recording,
     * processing, stopped and stopped again.
     */
    public void startListening() {
        showRecordingState();
    }

    public void stopListening() {
        showProcessingState();
    }

    public void cancelListening() {
        showStoppedState();
    }

    public void reset() {
        showStoppedState();
    }

    /**
     * True for both recording colours, since only the state is compared.
     */
    public boolean isRecording() {
        return state == State.Recording;
    }

    private void show(State state, String text, int color) {
        // The state is stored first, so a tap that follows sees the new state.
        this.state = state;
        label.setText(text);
        circle.setColor(color);
    }
}
