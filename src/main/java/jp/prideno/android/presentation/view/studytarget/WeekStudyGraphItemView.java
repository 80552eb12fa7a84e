/*
 * Draws one day column of the weekly study graph. The parent sets a ratio, labels and visibility
 * flags. setRatioAnimated then sizes the filled bar to the ratio times the background height minus
 * two line widths, either at once or by growing it over two seconds. That height needs measured
 * sizes, so a request made before the first global layout is stored and replayed when that layout
 * happens.
 */
package jp.prideno.android.presentation.view.studytarget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import java.util.concurrent.TimeUnit;

import jp.prideno.android.R;
import jp.prideno.android.util.LayoutListenerUtils;

public class WeekStudyGraphItemView extends RelativeLayout {
    private TextView studyTimeTextView;
    private View ratioView;
    private View ratioBackgroundView;
    private View emptyRatioView;
    private TextView weekTextView;

    /**
     * The fraction of the full bar, from 0 to 1 as the parent computes it. It is read whenever the
     * bar is sized, so setRatio must come before setRatioAnimated for the new value to show.
     */
    private double ratio = 0;

    private static final long ANIMATION_DURATION = TimeUnit.SECONDS.toMillis(2);

    /**
     * Set by the one-shot global layout listener. Before that, measured heights are zero, so
     * sizing requests are kept in the pending fields.
     */
    private boolean layoutDone = false;

    private boolean pendingAnimate = false;
    private boolean pendingAnimateValue = false;

    public WeekStudyGraphItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Returns the usable height inside the background frame: the measured height minus one line
     * width at the top and one at the bottom. Example: a 200 px background with a 2 px line width
     * gives 196 px.
     */
    private int getRatioViewMaxHeight() {
        int lineWidth = getResources().getDimensionPixelSize(R.dimen.line_width);
        return ratioBackgroundView.getMeasuredHeight() - (lineWidth * 2);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(
                R.layout.view_target_week_study_graph_item, this, true);

        studyTimeTextView = (TextView)findViewById(R.id.study_time_text_view);
        ratioView = findViewById(R.id.ratio_view);
        ratioBackgroundView = findViewById(R.id.ratio_background_view);
        emptyRatioView = findViewById(R.id.empty_ratio_view);
        weekTextView = (TextView)findViewById(R.id.week_text_view);

        LayoutListenerUtils.addOnceGlobalLayoutListener(this, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutDone = true;
                // Only the last request made before layout is replayed, because each earlier call
                // overwrote the pending fields.
                if (pendingAnimate) {
                    animateRatio(pendingAnimateValue);
                    pendingAnimate = false;
                    pendingAnimateValue = false;
                }
            }
        });
    }

    private void animateRatio(boolean animate) {
        if (animate) {
            // Animates a percentage from 0 to 100 rather than a height, so each frame recomputes
            // the height from the current ratio and measured size.
            ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
            animator.setDuration(ANIMATION_DURATION);
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    ViewGroup.LayoutParams lp = ratioView.getLayoutParams();
                    // Example: a max height of 196, ratio 0.5 and animated value 50 give 196 × 0.5
                    // × 50 / 100 = 49 px.
                    lp.height = (int) ((float) getRatioViewMaxHeight() * ratio * (Float) valueAnimator.getAnimatedValue() / 100.0);
                    ratioView.setLayoutParams(lp);
                }
            });
            animator.start();
        } else {
            ViewGroup.LayoutParams lp = ratioView.getLayoutParams();
            // The int cast truncates: 196 px × ratio 0.3 = 58.8, which becomes 58 px.
            lp.height = (int) (getRatioViewMaxHeight() * ratio);
            ratioView.setLayoutParams(lp);
        }
    }

    public void setEmptyRatioVisible(boolean visible) {
        emptyRatioView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setStudyTimeVisible(boolean visible) {
        studyTimeTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRatioAnimated(boolean animated) {
        if (!layoutDone) {
            pendingAnimate = true;
            pendingAnimateValue = animated;
        } else {
            animateRatio(animated);
        }
    }

    public void setHighlightWeekText(boolean highlight) {
        weekTextView.setSelected(highlight);
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setStudyTimeText(String value) {
        studyTimeTextView.setText(value);
    }

    public void setWeekText(String value) {
        weekTextView.setText(value);
    }
}
