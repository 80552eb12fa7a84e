/*
 * Draws a confetti animation over the view. When the view first gets a size, 40 pieces are created
 * with random colors, sizes, speeds and angles, starting at or above the top edge. start only
 * makes the view visible. Each onDraw then draws every piece inside the bounds, moves pieces that
 * left the bounds to a new random position, and schedules the next frame 40 ms later. After more
 * than one minute of frames, or on stop, the view is hidden, elapsed returns to zero and every
 * piece is repositioned.
 */
package jp.prideno.android.presentation.view.studytarget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.R;

public class ConfettiView extends View {
    private static final int CONFETTI_COUNT = 40;
    /**
     * This counts frame time, not wall time. elapsed grows by 40 ms per onDraw, so the limit is
     * passed after 1501 drawn frames (40 × 1501 = 60040 > 60000).
     */
    private static final long DURATION = TimeUnit.MINUTES.toMillis(1);

    /**
     * These are color resource IDs, resolved to actual colors through ContextCompat when a piece
     * is created.
     */
    private static final int[] COLORS = new int[] {
            R.color.bg_brand_sub,
            R.color.brand_main,
            R.color.training_mydrill,
            R.color.bg_brand_ss,
            R.color.txt_note,
    };

    private long elapsed = 0;
    private int width;
    private int height;

    private int maxSize;
    private int minSize;

    private int maxVerticalStep;
    private int minVerticalStep;

    private ConfettiPiece[] pieces;
    private Random random;

    private Context context;

    public ConfettiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Needs width, height and the dimension fields already set. random.nextInt throws
     * IllegalArgumentException for a bound of zero or less, so maxSize must exceed minSize,
     * maxVerticalStep must exceed minVerticalStep, and width and height must be positive.
     */
    private ConfettiPiece createPiece() {
        int color = COLORS[random.nextInt(COLORS.length)];

        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, color));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);

        final int w = minSize + random.nextInt(maxSize - minSize);
        final int h = minSize + random.nextInt(maxSize - minSize);

        final float x = random.nextInt(width);
        // A negative y starts the piece up to one view height above the top, so pieces drift in
        // over time. Example: height 1000 gives y from -999 to 0.
        final float y = -random.nextInt(height);

        final int speed = minVerticalStep + random.nextInt(maxVerticalStep - minVerticalStep);

        // move to -45 to +45 degrees
        final float angle = (float)(-Math.PI / 4) + random.nextFloat() * (float) (Math.PI / 2);

        // rotate to 0 to 90 degrees
        final float rotation = 0 + random.nextFloat() * 90;

        // scale to -1 to +1
        final float scale = -1 + random.nextFloat() * 2;

        return new ConfettiPiece(paint, w, h, x, y, speed, angle, rotation, scale);
    }

    private void init(Context context) {
        this.context = context;

        // The view starts hidden, so onDraw does not run until start() makes it visible.
        setVisibility(GONE);

        Resources res = context.getResources();
        maxSize = res.getDimensionPixelSize(R.dimen.study_target_confetti__size_max);
        minSize = res.getDimensionPixelSize(R.dimen.study_target_confetti__size_min);
        maxVerticalStep = res.getDimensionPixelSize(R.dimen.study_target_confetti__vertical_step_max);
        minVerticalStep = res.getDimensionPixelSize(R.dimen.study_target_confetti__vertical_step_min);
        // A zero size marks the pieces as not yet created. onSizeChanged fills the array only
        // while both values are still zero.
        width = 0;
        height = 0;
        pieces = new ConfettiPiece[CONFETTI_COUNT];
        random = new Random();
    }

    private void resetAnimation() {
        // Returns early when the view is already hidden, so repeated stop calls do nothing.
        if (getVisibility() == GONE) {
            return;
        }

        // The window's handler is shared by every view in it, so only the redraw onDraw posted,
        // queued under this view, is cleared.
        getHandler().removeCallbacksAndMessages(this);

        // Hiding the view stops further onDraw calls. Setting elapsed back to zero gives the next
        // start a full minute again.
        setVisibility(GONE);
        elapsed = 0;
        for (int i = 0; i < CONFETTI_COUNT; i++) {
            resetPiece(pieces[i]);
        }
    }

    /**
     * Draws fresh random values the same way createPiece does, but ConfettiPiece.reset applies
     * only x and y. Each piece therefore keeps its color, size, speed, angle, and current rotation
     * and scale.
     */
    private void resetPiece(ConfettiPiece piece) {
        final int w = minSize + random.nextInt(maxSize - minSize);
        final int h = minSize + random.nextInt(maxSize - minSize);
        final float x = random.nextInt(width);
        final float y = -random.nextInt(height);
        final int speed = minVerticalStep + random.nextInt(maxVerticalStep - minVerticalStep);
        final float angle = (float)(-Math.PI / 4) + random.nextFloat() * (float) (Math.PI / 2);
        final float rotation = 0 + random.nextFloat() * 90;
        final float scale = -1 + random.nextFloat() * 2;
        piece.reset(w, h, x, y, speed, angle, rotation, scale);
    }

    public void start() {
        setVisibility(VISIBLE);
    }

    public void stop() {
        resetAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Once the duration is passed, the frame loop ends here: resetAnimation hides the view and
        // no next frame is posted.
        if (elapsed > DURATION || pieces == null || pieces.length <= 0) {
            if (elapsed > DURATION) {
                resetAnimation();
            }
            return;
        }

        for (ConfettiPiece piece : pieces) {
            // The bounds are x from 0 to width and y from -height to height, covering the band
            // above the top where pieces spawn. A piece outside them, past a side or below the
            // bottom, is repositioned instead of drawn this frame.
            if (piece.isVisible(0, width, -height, height)) {
                piece.draw(canvas);
            } else {
                resetPiece(piece);
            }
        }
        // Each frame requests the next one about 40 ms later. The tick always counts as 40 ms,
        // even if the frame came late.
        postInvalidateDelayed(40L);
        elapsed += 40L;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Pieces are created only for the first size. Later size changes keep the old width and
        // height, which are still used for spawning and for the bounds check.
        if (width == 0 && height == 0) {
            width = w;
            height = h;
            for (int i = 0; i < CONFETTI_COUNT; i++) {
                pieces[i] = createPiece();
            }
        }
    }
}
