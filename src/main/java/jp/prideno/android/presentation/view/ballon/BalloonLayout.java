/*
 * A FrameLayout whose background is a BalloonDrawable sized to the layout. setBalloonBottom builds
 * the background at once, with the arrow on the bottom. When balloonEnabled is true, onMeasure
 * rebuilds the background after each measurement from the arrowDirection and arrowPosition fields.
 * The layout renders in a software layer from construction onward.
 */
package jp.prideno.android.presentation.view.ballon;

import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.widget.FrameLayout;

import jp.prideno.android.R;

public class BalloonLayout extends FrameLayout {

    private BalloonDrawable.ArrowDirection arrowDirection = BalloonDrawable.ArrowDirection.Bottom;

    private int arrowPosition;

    private boolean balloonEnabled = false;

    public BalloonLayout(Context context) {
        super(context);

        initLayer();
    }

    /**
     * LAYER_TYPE_SOFTWAREにセットする
     */
    private void initLayer() {
        // A software layer is the usual way to make Paint.setShadowLayer, as used by
        // BalloonDrawable, render on shapes under older hardware rendering.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * A new drawable is built on every call, with bounds 0,0,width,height, the arrow height from a
     * dimension resource and the bg_white colour. setBackground is used on API 16 and later; older
     * devices fall back to the deprecated setter.
     */
    private void updateBalloon(int width, int height, int arrowPosition, BalloonDrawable.ArrowDirection arrowDirection) {

        final int arrowHeight = getResources().getDimensionPixelSize(R.dimen.control_speed__arrow_height);
        final int backgroundColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.bg_white);

        BalloonDrawable.BalloonDrawableBuilder builder = new BalloonDrawable.BalloonDrawableBuilder();

        BalloonDrawable balloon = builder.setBounds(new RectF(0, 0, width, height))
                .setDirection(arrowDirection)
                .setArrowPosition(arrowPosition)
                .setColor(backgroundColor)
                .setArrowHeight(arrowHeight)
                .build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(balloon);
        } else {
            //noinspection deprecation
            setBackgroundDrawable(balloon);
        }
    }

    /**
     * The second argument is passed through as the balloon's height, and the third is the arrow's
     * offset from the left edge.
     */
    public void setBalloonBottom(int screenWidth, int arrowCenter, int arrowPosition) {
        updateBalloon(screenWidth, arrowCenter, arrowPosition, BalloonDrawable.ArrowDirection.Bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!balloonEnabled) {
            return;
        }

        // The background is rebuilt from the measured size so the balloon matches the view's final
        // dimensions.
        updateBalloon(getMeasuredWidth(), getMeasuredHeight(), arrowPosition, arrowDirection);
    }
}
