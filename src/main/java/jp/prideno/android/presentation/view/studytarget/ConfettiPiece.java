package jp.prideno.android.presentation.view.studytarget;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One confetti rectangle. Each draw also moves it one step forward.
 */
public class ConfettiPiece {
    private Paint paint;
    private int width;
    private int height;
    private float x;
    private float y;
    private int speed;
    private float angle;
    private float rotation;
    private float scale;

    private int direction;

    public ConfettiPiece(Paint paint, int width, int height, float x, float y,
                         int speed, float angle, float rotation, float scale) {
        this.paint = paint;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.speed = speed;
        this.angle = angle;
        this.rotation = rotation;
        this.scale = scale;
        this.direction = 1;
    }

    private void update() {
        rotation += 1;

        // Scale bounces between about 0 and 1 in steps of 0.05, reversing at each end. A negative
        // starting scale first climbs toward 0.
        if (scale >= 1) {
            direction = -1;
        } else if (scale <= 0) {
            direction = 1;
        }
        scale += direction * 0.05f;

        // An angle of 0 falls straight down. With speed 10 and angle π/6, each update adds 5 to x
        // and about 8.66 to y.
        final float xStep = (float) (speed * Math.sin(angle));
        final float yStep = (float) (speed * Math.cos(angle));
        x += xStep;
        y += yStep;
    }

    /**
     * The piece is drawn at its current position and moved only afterwards, so the first frame
     * shows the spawn point.
     */
    public void draw(Canvas canvas) {
        canvas.save();
        final float centerX = x + width / 2.0f;
        final float centerY = y + height / 2.0f;

        // Rotation is in degrees around the center. The scale squeezes only the height, which
        // gives a flipping look.
        canvas.rotate(rotation, centerX, centerY);
        canvas.scale(1.0f, scale, centerX, centerY);
        canvas.drawRect(x, y, x + width, y + height, paint);
        canvas.restore();

        update();
    }

    public boolean isVisible(float minX, float maxX, float minY, float maxY) {
        boolean visible;

        // right edge is on or after x = 0.
        visible = x + width >= 0;

        // left edge is on or before maxX.
        visible = visible && x <= maxX;

        // left edge is on or after minX.
        visible = visible && x >= minX;

        // top edge is on or before maxY.
        visible = visible && y <= maxY;

        // top edge is on or after minY.
        visible = visible && y >= minY;

        return visible;
    }

    public void reset(int width, int height, float x, float y,
                      int speed, float angle, float rotation, float scale) {
        this.x = x;
        this.y = y;

        // only the position is reset; the other values are ignored.
    }
}
