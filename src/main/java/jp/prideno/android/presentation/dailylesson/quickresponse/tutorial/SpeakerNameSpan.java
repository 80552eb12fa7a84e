/*
 * Draws a span's text as a label of fixed size: a filled box nameWidth by nameHeight, centred
 * vertically in the line, with the text centred inside it. getSize reports the rounded width, so
 * the line reserves that width whatever the text length.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.tutorial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class SpeakerNameSpan extends ReplacementSpan {
    private float nameWidth;
    private float nameHeight;
    private float textSize;
    private int textColor;
    private int backgroundColor;

    public SpeakerNameSpan(float nameWidth, float nameHeight, float textSize, int textColor, int backgroundColor) {
        super();
        this.nameWidth = nameWidth;
        this.nameHeight = nameHeight;
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        final float margin = (bottom - top - nameHeight) / 2f;
        final RectF nameRect = new RectF(x, top + margin, x + nameWidth, bottom - margin);
        paint.setColor(backgroundColor);
        canvas.drawRect(nameRect, paint);

        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Midpoint of the box, x + nameWidth / 2, which works with CENTER alignment.
        float centerX = (2 * x + nameWidth) / 2;

        final Rect bounds = new Rect();
        paint.getTextBounds(text.toString(), start, end, bounds);
        float amountUp = (top + bottom + bounds.height()) / 2f - bounds.bottom;
        canvas.drawText(text, start, end, centerX, amountUp, paint);
    }

    @Override
    public int getSize(Paint paint,
                       CharSequence text,
                       int start,
                       int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        return Math.round(nameWidth);
    }
}
