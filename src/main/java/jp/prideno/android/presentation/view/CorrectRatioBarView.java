/*
 * Horizontal bar that draws a mask drawable and then multiplies coloured rectangles over it: two
 * segments sized in proportion to correctCount and totalCount, or a single not-studied fill when
 * both are zero.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import jp.prideno.android.R;

public class CorrectRatioBarView extends View {

	private Paint correctPaint;
	private Paint wrongPaint;
	private Paint notStudiedPaint;
	private Drawable maskDrawable;
	private int correctCount = 0;
	private int totalCount = 0;

	public CorrectRatioBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	private Paint createPaint(int color) {
		Paint paint = new Paint();
		paint.setColor(ContextCompat.getColor(getContext(), color));
		// MULTIPLY combines each fill with the mask already drawn beneath, so the mask's shape and
		// shading show through the colour.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
		return paint;
	}

	private void initPaints() {
		maskDrawable = ContextCompat.getDrawable(getContext(), R.drawable.selector__correct_ratio_bar_mask);
		correctPaint = createPaint(R.color.status_ok);
		wrongPaint = createPaint(R.color.status_no);
		notStudiedPaint = createPaint(R.color.master_lesson_bar_not_studied);
		// Renders the view into its own hardware layer, where the multiply blending combines with
		// the mask drawn in that layer.
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}

	public void setCounts(int correctCount, int totalCount) {
		// Negative counts are rejected; zero is accepted and, with both at zero, leads to the
		// not-studied fill.
		if (correctCount < 0 || totalCount < 0)
			throw new IllegalArgumentException("Arguments must be positive.");
		this.correctCount = correctCount;
		this.totalCount = totalCount;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		maskDrawable.setBounds(0, 0, width, height);
		maskDrawable.draw(canvas);
		// Example: correctCount 3, totalCount 1 and width 200 give c = 4, a 150-pixel segment in
		// correctPaint and a 50-pixel one in wrongPaint; integer division can leave at most one
		// pixel unfilled at the right.
		int c = correctCount + totalCount;
		if (c > 0) {
			int correctWidth = correctCount * width / c;
			int wrongWidth = totalCount * width / c;
			int left = 0;
			canvas.drawRect(left, 0, left + correctWidth, height, correctPaint);
			canvas.drawRect(left + correctWidth, 0, left + correctWidth + wrongWidth, height, wrongPaint);
		} else {
			canvas.drawRect(0, 0, width, height, notStudiedPaint);
		}
	}

}
