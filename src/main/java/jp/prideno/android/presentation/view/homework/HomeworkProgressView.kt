/*
 * Draws a round badge showing a date and progress. An outer ring fills clockwise from the top by
 * the item's ratio. Inside it sits a disc split by a horizontal chord into a brand-coloured top
 * and a white bottom, with the month, a label and the day drawn as text. Sizes come from the
 * view's width and height, but the lazy stroke width, ring paints and rectangles capture the size
 * at first draw and are not recomputed after a resize. setItem stores the data and redraws; with
 * no item, only the ring background, the two halves and the label are painted.
 */
package jp.prideno.android.presentation.view.homework

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import jp.prideno.android.R

/**
 * Homeworkの進捗状況を表すView
 */
class HomeworkProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    View(context, attrs, defStyleAttr) {
    /**
     * ratio is the fraction of a full turn the progress arc covers; for example, 0.25 draws a
     * quarter ring.
     */
    data class Item(val month: Int, val day: Int, val ratio: Float)

    private val brandPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.line_brand)
        style = Paint.Style.FILL
    }

    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.bg_white)
        style = Paint.Style.FILL
    }

    private val textPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.txt_white)
        textSize = resources.getDimension(R.dimen.txt_x_small)
    }

    private val subTextPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.txt_white_alpha)
        textSize = resources.getDimension(R.dimen.txt_xx_small)
    }

    private val titlePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.txt_strong)
        textSize = resources.getDimension(R.dimen.txt_large)
        this.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * Fixed at one eighth of the width seen on first use, for example 12px on a 96px view. The
     * paints and rectangles below inherit that same frozen value.
     */
    private val progressStrokeWidth by lazy {
        width / 8f
    }

    private val progressPadding by lazy {
        resources.getDimension(R.dimen.line_width_large)
    }

    private val progressBackgroundPaint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.line_sub)
            strokeWidth = progressStrokeWidth
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
    }

    private val progressPaint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.bg_brand)
            strokeWidth = progressStrokeWidth
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * Inset by half the stroke so the stroke, which is centred on the oval's edge, stays inside
     * the view. With width 96 and stroke 12, the oval spans 6 to 90.
     */
    private val progressRect by lazy {
        RectF(
            progressStrokeWidth / 2,
            progressStrokeWidth / 2,
            width - progressStrokeWidth / 2,
            height - progressStrokeWidth / 2
        )
    }

    /**
     * Sits inside the ring with progressPadding as a gap. On a 96px view with stroke 12 and
     * padding p, it spans 12+p to 84-p.
     */
    private val innerCircleRect by lazy {
        RectF(
            progressStrokeWidth + progressPadding,
            progressStrokeWidth + progressPadding,
            width - progressStrokeWidth - progressPadding,
            height - progressStrokeWidth - progressPadding
        )
    }

    private var item: Item? = null

    private fun drawDay(canvas: Canvas) {
        this.item?.let {
            // Positions are fractions of the view size on a 48-unit grid. The day is centred at
            // half the width. Subtracting the negative ascent puts the top of the text at 22/48 of
            // the height.
            val xPadding = 24 / 48f
            val yPadding = 22 / 48f
            val text = it.day.toString()
            val measuredTextWidth = titlePaint.measureText(text)
            val x = width * xPadding - measuredTextWidth / 2
            val y = height * yPadding - titlePaint.fontMetrics.ascent
            canvas.drawText(text, x, y, titlePaint)
        }
    }

    private fun drawInnerCircle(canvas: Canvas) {
        // Covers -5° through 185° (angles run clockwise from 3 o'clock), so the white segment
        // reaches just above centre. It meets the brand segment drawn before it along the same
        // chord.
        val horizontalAngle = -5f
        val sweepAngle = 180f + 10f
        canvas.drawArc(
            innerCircleRect,
            horizontalAngle,
            sweepAngle,
            false,
            backgroundPaint
        )
    }

    private fun drawMonth(canvas: Canvas) {
        this.item?.let {
            // On a 96-unit grid, the month is right-aligned at 46/96 of the width, just left of
            // the label that starts at 49/96. Both are lifted by subTextPaint's bottom metric,
            // which puts them at nearly the same height (44/96 versus 43/96) even though the month
            // uses textPaint.
            val xPadding = 46 / 96f
            val yPadding = 44 / 96f
            val text = it.month.toString()
            val measuredTextWidth = textPaint.measureText(text)
            val x = width * xPadding - measuredTextWidth
            val y = height * yPadding - subTextPaint.fontMetrics.bottom
            canvas.drawText(text, x, y, textPaint)
        }
    }

    private fun drawUpperLabel(canvas: Canvas) {
        val xPadding = 49 / 96f
        val yPadding = 43 / 96f
        // Unlike the month and day, the label is drawn whether or not an item is set.
        val text = resources.getString(R.string.primary_homework__progress__upper)
        val x = width * xPadding
        val y = height * yPadding - subTextPaint.fontMetrics.bottom
        canvas.drawText(text, x, y, subTextPaint)
    }

    private fun drawProgress(canvas: Canvas) {
        this.item?.let {
            val horizontalAngle = -90f
            // The start angle of -90° is the top of the ring. For example, ratio 0.5 sweeps 180°
            // down the right side to the bottom.
            val sweepAngle = it.ratio * 360
            canvas.drawArc(
                progressRect,
                horizontalAngle,
                sweepAngle,
                false,
                progressPaint
            )
        }
    }

    private fun drawProgressBackground(canvas: Canvas) {
        val horizontalAngle = 0f
        val sweepAngle = 360f
        canvas.drawArc(
            progressRect,
            horizontalAngle,
            sweepAngle,
            false,
            progressBackgroundPaint
        )
    }

    private fun drawInnerArc(canvas: Canvas) {
        // Covers 185° to 355°, the top of the disc above the chord. Because useCenter is false, it
        // fills a segment rather than a pie wedge.
        val horizontalAngle = 180f + 5f
        val sweepAngle = 180f - 10f
        canvas.drawArc(
            innerCircleRect,
            horizontalAngle,
            sweepAngle,
            false,
            brandPaint
        )
    }


    /**
     * Layers are painted back to front: the two disc halves, then the ring, then the text, so the
     * labels sit over the coloured halves.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawInnerArc(canvas)
        drawInnerCircle(canvas)
        drawProgressBackground(canvas)
        drawProgress(canvas)
        drawMonth(canvas)
        drawUpperLabel(canvas)
        drawDay(canvas)
    }

    fun setItem(item: Item?) {
        this.item = item
        // invalidate schedules onDraw; passing null removes the month, day and progress arc on the
        // next draw.
        invalidate()
    }
}
