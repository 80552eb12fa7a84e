/*
 * Fills its whole area with one colour whose alpha can be changed apart from its red, green and
 * blue parts.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class FocusView extends View
{
    /**
     * Starts fully transparent.
     */
    private int color = 0x00FFFFFF;

    public FocusView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawColor(color);
    }

    public void setAlpha(int alpha)
    {
        // Keeps the current RGB, replaces only the alpha and does not invalidate, so callers must
        // trigger the redraw.
        this.color = Color.argb(alpha & 0xFF, Color.red(color), Color.green(color), Color.blue(color));
    }

    public void setColor(int color)
    {
        this.color = color;
    }
}
