/*
 * One speed-option row. It inflates a title, an explanation and a check mark into this
 * LinearLayout and offers setters that take either plain strings or string resource IDs.
 */
package jp.prideno.android.presentation.view.speedcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.prideno.android.R;

public class ControlSpeedItemView extends LinearLayout {
    private ImageView checkView;
    private TextView explanationView;
    private TextView titleView;

    /**
     * This is an XML-inflation constructor. Children are looked up here, so the setters work right
     * after construction.
     */
    public ControlSpeedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_control_item_speed, this);

        titleView = (TextView) findViewById(R.id.title);
        explanationView = (TextView) findViewById(R.id.explanation);
        checkView = (ImageView) findViewById(R.id.check);
    }

    public void setChecked(boolean isChecked) {
        if (isChecked) {
            checkView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the check mark's space, so the title and explanation do not move.
            checkView.setVisibility(INVISIBLE);
        }
    }

    public void setExplanation(String explanation) {
        explanationView.setText(explanation);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * An int argument selects this overload and is looked up as a string resource. To show a
     * number as text, pass String.valueOf of it instead.
     */
    public void setExplanation(int explanationResId) {
        explanationView.setText(explanationResId);
    }

    public void setTitle(int titleResId) {
        titleView.setText(titleResId);
    }
}
