/*
 * Measures the Brightcove player view to the full offered width and a height derived from that
 * width.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brightcove.player.view.BrightcoveExoPlayerVideoView;

/**
 * 横16:縦9のBrightcoveVideoView
 */
public class MeasuredBrightcoveVideoView extends BrightcoveExoPlayerVideoView {

    public MeasuredBrightcoveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 0.5625 is 9/16: a 1080 px width asks for 607 px (607.5 truncated), and resolveSize caps
        // that under AT_MOST or replaces it under EXACTLY.
        setMeasuredDimension(
                View.MeasureSpec.getSize(widthMeasureSpec),
                FrameLayout.resolveSize((int) (View.MeasureSpec.getSize(widthMeasureSpec) * 0.5625f), heightMeasureSpec)
        );
    }
}
