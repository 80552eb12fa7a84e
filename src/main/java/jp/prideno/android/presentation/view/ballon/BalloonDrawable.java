/*
 * Builds and paints a speech-balloon shape: a rounded rectangle with a triangular arrow on one
 * side. The nested builder collects settings, and build() refuses to run without bounds. The
 * private constructor copies those settings and creates two paints and one Path that is reused on
 * every draw. On each draw, appendPath picks one of four path builders by direction. Each builder
 * traces the outline clockwise on an inset copy of the bounds, using corner arcs and the arrow's
 * three points. The path is filled with a shadow, outlined in light gray, and then used as the
 * canvas clip.
 */
package jp.prideno.android.presentation.view.ballon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class BalloonDrawable extends Drawable {

    /**
     * Side of the balloon the arrow sticks out from; appendPath switches on it to choose the path
     * builder.
     */
    public enum ArrowDirection {
        Top, Bottom, Right, Left
    }

    /**
     * Fields start at the defaults shown; arrowWidth and cornerRadius keep theirs, as there are no
     * setters for them here.
     */
    public static class BalloonDrawableBuilder {

        private float arrowWidth = 25;

        private RectF bounds;

        private float arrowHeight = 25;

        private float cornerRadius = 20;

        /**
         * For Top and Bottom this is the distance from the inset left edge to the arrow base's
         * left point; the Left and Right builders use it as a y coordinate without adding
         * rect.top.
         */
        private float arrowPosition = 10;

        private int color = Color.WHITE;

        private ArrowDirection direction = ArrowDirection.Top;

        public BalloonDrawableBuilder() {

        }

        public BalloonDrawableBuilder setArrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;

            return this;
        }

        /**
         * Only bounds has no default, so a missing setBounds call fails here, not later during
         * drawing.
         */
        public BalloonDrawable build() {
            if (bounds == null) {
                throw new IllegalArgumentException("BalloonDrawable rect must be set.");
            }

            return new BalloonDrawable(this);
        }

        public BalloonDrawableBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public BalloonDrawableBuilder setDirection(ArrowDirection direction) {
            this.direction = direction;
            return this;
        }

        public BalloonDrawableBuilder setArrowPosition(float arrowPosition) {
            this.arrowPosition = arrowPosition;
            return this;
        }

        public BalloonDrawableBuilder setBounds(RectF rect) {
            this.bounds = rect;
            return this;
        }
    }

    private ArrowDirection direction;

    private RectF bounds;

    private float arrowWidth;

    private float arrowHeight;

    private float arrowPosition;

    private float cornerRadius;

    private Paint fillPaint;

    private Paint strokePaint;

    private Path path;

    private int color;

    /**
     * Works on a copy so the bounds field is never changed, leaving a 2-pixel margin on each side;
     * for example, 0,0,100,60 becomes 2,2,98,58. The 1-pixel stroke and the shadow offset of 1
     * then stay inside the bounds.
     */
    private RectF insetBounds() {
        RectF inset = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);

        inset.inset(2, 2);

        return inset;
    }

    /**
     * Paints are set up again on every draw; the fill colour comes from the constructor and alpha
     * or a filter from setAlpha and setColorFilter. The fill is drawn before the stroke so the
     * outline sits on top. The final clipPath limits any later drawing on this canvas, until it is
     * restored, to the balloon shape.
     */
    private void drawBalloon(Canvas canvas) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.LTGRAY);
        strokePaint.setPathEffect(new CornerPathEffect(10));
        strokePaint.setStrokeWidth(1);

        fillPaint.setShadowLayer(1, 1, 1, Color.DKGRAY);

        // The Path field is shared across draws, so without reset each draw would append one more
        // outline to the old ones.
        path.reset();
        appendPath(direction, path);

        canvas.drawPath(path, fillPaint);

        canvas.drawPath(path, strokePaint);
        canvas.clipPath(path);
    }

    /**
     * The body spans rect.top to rect.bottom - arrowHeight and the tip touches rect.bottom. With
     * the defaults on the inset rect 2,2,98,58, the body bottom is at y=33, the arrow base runs
     * from x=12 to x=37, and the tip is at (24.5, 58).
     */
    private void buildBottomPath(RectF rect, Path path) {
        path.moveTo(rect.left + cornerRadius, rect.top);

        path.lineTo(rect.right - cornerRadius, rect.top);

        // Each arc's oval is cornerRadius wide and tall, so a corner's radius is cornerRadius / 2;
        // arcTo also draws a line from the current point to the arc's start.
        path.arcTo(new RectF(rect.right - cornerRadius, rect.top, rect.right, rect.top + cornerRadius), 270, 90);

        path.lineTo(rect.right, rect.bottom - arrowHeight - cornerRadius);

        path.arcTo(new RectF(rect.right - cornerRadius, rect.bottom - cornerRadius - arrowHeight, rect.right, rect.bottom - arrowHeight), 0, 90);

        path.lineTo(rect.left + arrowWidth + arrowPosition, rect.bottom - arrowHeight);

        path.lineTo(rect.left + arrowPosition + arrowWidth / 2, rect.bottom);
        path.lineTo(rect.left + arrowPosition, rect.bottom - arrowHeight);

        // Ends at min(cornerRadius, arrowPosition) from the left; with the defaults of 20 and 10
        // this is the arrow's own left base point.
        path.lineTo(rect.left + Math.min(cornerRadius, arrowPosition), rect.bottom - arrowHeight);

        path.arcTo(new RectF(rect.left, rect.bottom - cornerRadius - arrowHeight, rect.left + cornerRadius, rect.bottom - arrowHeight), 90, 90);

        path.lineTo(rect.left, rect.top + cornerRadius);

        path.arcTo(new RectF(rect.left, rect.top, rect.left + cornerRadius, rect.top + cornerRadius), 180, 90);

        path.close();
    }

    /**
     * The body starts arrowHeight right of rect.left and the tip touches rect.left at y =
     * arrowPosition + arrowWidth / 2, tracing from the top edge clockwise and finishing with the
     * arrow on the way up the left side.
     */
    private void buildLeftPath(RectF rect, Path path) {
        path.moveTo(rect.left + arrowHeight + cornerRadius, rect.top);

        path.lineTo(rect.right - cornerRadius, rect.top);

        path.arcTo(new RectF(rect.right - cornerRadius, rect.top, rect.right, rect.top + cornerRadius), 270, 90);

        path.lineTo(rect.right, rect.bottom - cornerRadius);

        path.arcTo(new RectF(rect.right - cornerRadius, rect.bottom - cornerRadius, rect.right, rect.bottom), 0, 90);

        path.lineTo(rect.left + arrowHeight + cornerRadius, rect.bottom);

        path.arcTo(new RectF(rect.left + arrowHeight, rect.bottom - cornerRadius, rect.left + cornerRadius + arrowHeight, rect.bottom), 90, 90);

        path.lineTo(rect.left + arrowHeight, arrowPosition + arrowWidth);

        path.lineTo(rect.left, arrowPosition + arrowWidth / 2);
        path.lineTo(rect.left + arrowHeight, arrowPosition);

        path.lineTo(rect.left + arrowHeight, rect.top + cornerRadius);

        path.arcTo(new RectF(rect.left + arrowHeight, rect.top, rect.left + arrowHeight + cornerRadius, rect.top + cornerRadius), 180, 90);

        path.close();
    }

    /**
     * Each branch builds a fresh inset rect. A null direction, which setDirection accepts, makes
     * this switch throw NullPointerException.
     */
    private void appendPath(ArrowDirection direction, Path path) {
        switch (direction) {
            case Top:
                buildTopPath(insetBounds(), path);
                break;
            case Bottom:
                buildBottomPath(insetBounds(), path);
                break;
            case Right:
                buildRightPath(insetBounds(), path);
                break;
            case Left:
                buildLeftPath(insetBounds(), path);
                break;
        }
    }

    /**
     * Here arrowWidth is the arrow's horizontal depth and arrowHeight its vertical span: the base
     * runs from y=arrowPosition to arrowPosition + arrowHeight, and the tip is at rect.right.
     */
    private void buildRightPath(RectF rect, Path path) {
        path.moveTo(rect.left + cornerRadius, rect.top);

        path.lineTo(rect.right - cornerRadius - arrowWidth, rect.top);

        path.arcTo(new RectF(rect.right - cornerRadius - arrowWidth, rect.top, rect.right - arrowWidth, rect.top + cornerRadius), 270, 90);

        path.lineTo(rect.right - arrowWidth, arrowPosition);

        path.lineTo(rect.right, arrowPosition + arrowHeight / 2);

        path.lineTo(rect.right - arrowWidth, arrowPosition + arrowHeight);

        path.lineTo(rect.right - arrowWidth, rect.bottom - cornerRadius);

        path.arcTo(new RectF(rect.right - cornerRadius - arrowWidth, rect.bottom - cornerRadius, rect.right - arrowWidth, rect.bottom), 0, 90);

        path.lineTo(rect.left + arrowWidth, rect.bottom);

        path.arcTo(new RectF(rect.left, rect.bottom - cornerRadius, rect.left + cornerRadius, rect.bottom), 90, 90);

        path.arcTo(new RectF(rect.left, rect.top, rect.left + cornerRadius, rect.top + cornerRadius), 180, 90);

        path.close();
    }

    /**
     * Starts on the body's top edge at min(arrowPosition, cornerRadius) and draws the arrow first.
     * With the defaults on 2,2,98,58, it moves to (12, 27), goes up to the tip at (24.5, 2) and
     * down to (37, 27), then follows the rest of the body clockwise.
     */
    private void buildTopPath(RectF rect, Path path) {

        path.moveTo(rect.left + Math.min(arrowPosition, cornerRadius), rect.top + arrowHeight);

        path.lineTo(rect.left + arrowPosition, rect.top + arrowHeight);
        path.lineTo(rect.left + arrowWidth / 2 + arrowPosition, rect.top);
        path.lineTo(rect.left + arrowWidth + arrowPosition, rect.top + arrowHeight);

        path.lineTo(rect.right - cornerRadius, rect.top + arrowHeight);

        path.arcTo(new RectF(rect.right - cornerRadius, rect.top + arrowHeight, rect.right, rect.top + cornerRadius + arrowHeight), 270, 90);

        path.lineTo(rect.right, rect.bottom - cornerRadius);

        path.arcTo(new RectF(rect.right - cornerRadius, rect.bottom - cornerRadius, rect.right, rect.bottom), 0, 90);

        path.lineTo(rect.left + cornerRadius, rect.bottom);

        path.arcTo(new RectF(rect.left, rect.bottom - cornerRadius, rect.left + cornerRadius, rect.bottom), 90, 90);

        path.lineTo(rect.left, rect.top + arrowHeight + cornerRadius);

        path.arcTo(new RectF(rect.left, rect.top + arrowHeight, rect.left + cornerRadius, rect.top + cornerRadius + arrowHeight), 180, 90);

        path.close();
    }

    /**
     * Only the fill colour is set here; stroke settings are applied in drawBalloon on each draw.
     */
    private BalloonDrawable(BalloonDrawableBuilder builder) {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        path = new Path();

        this.bounds = builder.bounds;
        this.cornerRadius = builder.cornerRadius;
        this.arrowWidth = builder.arrowWidth;
        this.arrowHeight = builder.arrowHeight;
        this.arrowPosition = builder.arrowPosition;
        this.color = builder.color;
        fillPaint.setColor(color);
        this.direction = builder.direction;
    }

    @Override
    public void draw(Canvas canvas) {
        drawBalloon(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
    }

    @Override
    public int getOpacity() {
        // Outside the balloon shape nothing is painted, so the drawable reports itself as
        // translucent rather than opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        fillPaint.setColorFilter(cf);
    }
}
