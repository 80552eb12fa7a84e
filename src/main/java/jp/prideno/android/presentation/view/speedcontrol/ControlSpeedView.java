/*
 * Builds a panel with fast, normal and slow speed rows whose titles and explanations are fixed at
 * construction. Tapping a row reports its Speed to the listener. setItemVisibility can hide the
 * fast and slow rows along with a border each. The flags it records make setSpeed fall back to
 * checking the normal row when the requested speed's row is hidden.
 */
package jp.prideno.android.presentation.view.speedcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.Speed;

public class ControlSpeedView extends LinearLayout {
    private View fastNormalBorderView;
    private ControlSpeedItemView fastItemView;

    /**
     * Both flags start true. setSpeed reads them at call time, so setItemVisibility must run
     * before setSpeed for the fallback to the normal row to apply.
     */
    private boolean fastVisible = true;
    private boolean slowVisible = true;

    private View normalFastBorderView;
    private ControlSpeedItemView normalItemView;

    private ControlSpeedItemView slowItemView;

    private OnSelectSpeedListener listener;

    public interface OnSelectSpeedListener {
        void onSpeedSelected(Speed speed);
    }

    public ControlSpeedView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_control_speed, this);

        fastItemView = (ControlSpeedItemView) findViewById(R.id.speed_fast_item);
        normalItemView = (ControlSpeedItemView) findViewById(R.id.speed_normal_item);
        slowItemView = (ControlSpeedItemView) findViewById(R.id.speed_slow_item);

        // setItemVisibility hides the first border with the fast row and the second border with
        // the slow row.
        fastNormalBorderView = findViewById(R.id.border_between_fast_normal);
        normalFastBorderView = findViewById(R.id.border_between_normal_fast);

        fastItemView.setTitle(R.string.speed__fast_title);
        normalItemView.setTitle(R.string.speed__normal_title);
        slowItemView.setTitle(R.string.speed__slow_title);
        fastItemView.setExplanation(R.string.speed__fast_explanation);
        normalItemView.setExplanation(R.string.speed__normal_explanation);
        slowItemView.setExplanation(R.string.speed__slow_explanation);

        // Each handler reads the listener field at click time, so a listener set later still gets
        // taps.
        fastItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSpeedSelected(Speed.Fast);
                }
            }
        });

        normalItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSpeedSelected(Speed.Normal);
                }
            }
        });

        slowItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSpeedSelected(Speed.Slow);
                }
            }
        });
    }

    /**
     * This method only hides rows. A true argument updates the flag but never sets an already
     * hidden row back to VISIBLE. Example: setItemVisibility(false, true) hides the fast row and
     * its border, and a later setSpeed(Fast) checks the normal row instead.
     */
    public void setItemVisibility(boolean fastVisible, boolean slowVisible) {
        this.fastVisible = fastVisible;
        this.slowVisible = slowVisible;

        if (!fastVisible) {
            fastItemView.setVisibility(GONE);
            fastNormalBorderView.setVisibility(GONE);
        }
        if (!slowVisible) {
            slowItemView.setVisibility(GONE);
            normalFastBorderView.setVisibility(GONE);
        }
    }

    public void setOnSelectSpeedListener(OnSelectSpeedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets one row's check and clears no other row. A null speed throws NullPointerException from
     * the switch.
     */
    public void setSpeed(Speed speed) {
        switch (speed) {
        case Fast:
            if (fastVisible) {
                fastItemView.setChecked(true);
            } else {
                normalItemView.setChecked(true);
            }
            break;
        case Normal:
            normalItemView.setChecked(true);
            break;
        case Slow:
            if (slowVisible) {
                slowItemView.setChecked(true);
            } else {
                normalItemView.setChecked(true);
            }
            break;
        }
    }
}
