/*
 * Lays out and draws a dictation sentence as word-sized segments, shrinking text and cells until
 * the whole sentence fits the measured area. onMeasure resets the base sizes and calls
 * shrinkToFit, which repeatedly runs fitsWithin to simulate wrapping and record the content
 * height. onDraw then repeats the same wrapping in drawContent and paints text, blanks and
 * underlines. Segments are built lazily by getSegment and cached by start index until setUp
 * supplies a new letter list. The focused index decides which cell shows typed input and where the
 * listener should place an external focus overlay.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.List;

import jp.prideno.android.R;

public class DictationContentView extends View
{
    /**
     * Segments keyed by the index of their first letter; only indices reached by walking segment
     * by segment ever get stored.
     */
    private SparseArray<Segment> segmentCache;
    private Paint textPaint;
    private Paint errorPaint;
    private Paint linePaint;
    private Paint focusLinePaint;
    /**
     * Held by reference from setUp; the focus methods below mutate these letter objects in place.
     */
    private List<DictationView.DictationLetter> letters;
    private int baseTextSize;
    private int baseLetterWidth;
    private int baseLetterHeight;
    /**
     * Current sizes in pixels, reset to the base values and shrunk again on every measure pass.
     */
    private int textSize;
    private int cellWidth;
    private int cellHeight;
    private int letterHMargin;
    private int letterVMargin;
    private int letterPadding;
    /**
     * Index into letters of the focused cell, or -1 for none.
     */
    private int focusPosition = -1;
    /**
     * Content height left by the most recent fitsWithin call, used as the desired height in
     * onMeasure.
     */
    private int measuredContentHeight = -1;
    private int maxHeight = Integer.MAX_VALUE;
    private OnFocusLetterListener focusListener;

    public DictationContentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initResources();
    }

    private void drawContent(Canvas canvas)
    {
        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        textPaint.setTextSize(textSize);
        errorPaint.setTextSize(textSize);
        Rect bounds = new Rect();

        int posX = 0;
        // posY is a text baseline, so the first row's baseline sits one cell height below the top.
        int posY = cellHeight;
        for(int i = 0; i<letters.size(); ) {
            Segment segment = getSegment(i);
            int length = segment.letterCount();
            String text = segment.toString();
            boolean hasGap = segment.hasGap();

            // get width of the letters
            int width = segment.measureWidth();

            // line break
            if(posX + width > availableWidth) {
                // A whole segment moves to the next row when it would overflow, so words never
                // split; a segment wider than the row still starts at x 0 and overflows.
                posY += letterVMargin + cellHeight;
                posX = 0;
            }

            // Segments without any answerable letter are drawn as one string at natural text
            // width, matching Segment.measureWidth.
            if(!hasGap) {
                // draw text without gap
                canvas.drawText(text, posX, posY, textPaint);
                posX += width;
                i += length;
            }
            else {
                // draw letters with gaps
                for(int j = 0; j<length; j++, i++) {
                    // Each letter takes a fixed cell of cellWidth plus letterHMargin, and i
                    // advances together with j so it stays a list index.
                    DictationView.DictationLetter dictationLetter = segment.getLetter(j);

                    // pick color
                    Paint paint = textPaint;
                    if(dictationLetter.isHighlighted()) {
                        paint = errorPaint;
                    }

                    // underline
                    if(dictationLetter.isAnswerable() && focusPosition == i) {
                        // The focused answerable cell gets the brand underline; other answerable
                        // cells are underlined only while not wrong, or when they are hints.
                        canvas.drawLine(posX, posY, posX + cellWidth, posY, focusLinePaint);
                    }
                    else if(dictationLetter.isAnswerable() &&
                            (!dictationLetter.isWrong() || dictationLetter.isHint())) {
                        canvas.drawLine(posX, posY, posX + cellWidth, posY, linePaint);
                    }

                    // notify focus position
                    if(i == focusPosition && focusListener != null) {
                        // Reports the cell's top-left, one cellHeight above the baseline, so the
                        // owner can lay an overlay over it on every draw.
                        focusListener.positionFocusView(this, posX, posY - cellHeight, cellWidth, cellHeight);
                    }

                    // pick the character to show
                    String c = null;
                    // Wrong or fixed letters reveal the real letter, the focused blank shows what
                    // was typed, and any other blank stays empty.
                    if(dictationLetter.isWrong() || !dictationLetter.isAnswerable()) {
                        c = dictationLetter.getLetter();
                    }
                    else if(i == focusPosition) {
                        c = dictationLetter.getInput();
                    }

                    if(c != null && !c.isEmpty()) {
                        // Only the first character is measured for centring; for example a
                        // cellWidth of 40 and a glyph width of 20 give an x offset of 10.
                        textPaint.getTextBounds(c, 0, 1, bounds);
                        float x = posX + (cellWidth - bounds.width()) / 2.f;
                        // Raised by letterPadding so the glyph sits above the underline drawn at
                        // the baseline.
                        canvas.drawText(c, x, posY - letterPadding, paint);
                    }

                    posX += cellWidth + letterHMargin;
                }
            }
        }
    }

    private void shrinkToFit()
    {
        // Steps text size and both cell dimensions down one pixel at a time and stops at text size
        // 10 even if content still overflows. A base text size of 40 that first fits at 36 takes
        // five fitsWithin calls and leaves each cell dimension 4 px smaller.
        while(textSize > 10 && !fitsWithin(textSize, cellWidth, cellHeight)) {
            textSize--;
            cellWidth--;
            cellHeight--;
        }
    }

    /**
     * Builds the segment starting at start: letters up to and including the next space, or to the
     * list end. For "ab cd" this gives "ab " at 0 and "cd" at 3, so callers must step by
     * letterCount to hit cached keys.
     */
    private Segment getSegment(int start)
    {
        Segment segment = segmentCache.get(start);
        if(segment == null) {
            int size = letters.size();
            int end = start;
            while(end < size) {
                if(letters.get(end).isSpace()) {
                    break;
                }
                end++;
            }
            // end + 1 keeps the trailing space inside the segment; Math.min stops it running past
            // the list when no space follows.
            segmentCache.put(start, (segment = new Segment(letters.subList(start, Math.min(end + 1, size)))));
        }

        return segment;
    }

    /**
     * Loads base dimensions and paints; the error paint shares the text size and differs only in
     * colour.
     */
    private void initResources()
    {
        Context context = getContext();

        this.segmentCache = new SparseArray<>();
        this.baseTextSize = context.getResources().getDimensionPixelSize(R.dimen.txt_large);
        this.baseLetterHeight = context.getResources()
                                       .getDimensionPixelSize(R.dimen.dailylesson_dictation__letter_height);
        this.baseLetterWidth = context.getResources()
                                      .getDimensionPixelSize(R.dimen.dailylesson_dictation__letter_width);

        this.textSize = baseTextSize;
        this.cellWidth = baseLetterWidth;
        this.cellHeight = baseLetterHeight;

        this.letterHMargin = context.getResources().getDimensionPixelSize(R.dimen.dailylesson_dictation__letter_h_margin);
        this.letterVMargin = context.getResources().getDimensionPixelSize(R.dimen.dailylesson_dictation__letter_v_margin);
        this.letterPadding = context.getResources().getDimensionPixelSize(R.dimen.dailylesson_dictation__letter_padding);

        this.textPaint = new Paint();
        this.textPaint.setTextSize(textSize);

        this.errorPaint = new Paint();
        this.errorPaint.setColor(ContextCompat.getColor(context, R.color.status_no));
        this.errorPaint.setTextSize(textSize);

        this.linePaint = new Paint();
        this.linePaint.setColor(ContextCompat.getColor(context, R.color.line_main));

        this.focusLinePaint = new Paint();
        this.focusLinePaint.setColor(ContextCompat.getColor(context, R.color.line_brand));
    }

    /**
     * Dry run of drawContent's wrapping at the given sizes without drawing; it reads
     * getMeasuredWidth and getMeasuredHeight, so super.onMeasure must have run first.
     */
    private boolean fitsWithin(int textSize, int w, int h)
    {
        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();
        int totalLength = 0;
        int posY = h;

        // Set before measuring because measureWidth of text-only segments reads textPaint.
        textPaint.setTextSize(textSize);
        for(int i = 0; i<letters.size(); ) {
            Segment segment = getSegment(i);
            int length = segment.letterCount();

            // get width of the segment
            int width = segment.measureWidth();

            // line break
            if(totalLength + width > availableWidth) {
                totalLength = 0;
                posY += letterVMargin + h;
            }

            if(!segment.hasGap()) {
                totalLength += width;
            }
            else {
                // Same width as Segment.measureWidth gives for gap segments, computed from the w
                // argument.
                totalLength += (w + letterHMargin) * length;
            }
            i += length;
        }

        // Adds one more row height below the last baseline as space at the bottom.
        posY += h + letterHMargin;

        // set view height
        this.measuredContentHeight = posY;

        // Strict comparisons, so content exactly as tall as the space still counts as not fitting.
        return (posY < availableHeight) && (posY < maxHeight);
    }

    /**
     * Reveals the real letter and drops its underline on the next draw; only invalidate is needed
     * because no size changes.
     */
    public void markFocusWrong()
    {
        if(focusPosition != -1 && letters != null) {
            if(focusPosition < letters.size()) {
                letters.get(focusPosition).setWrong(true);
                invalidate();
            }
        }
    }

    /**
     * Switches the focused letter's glyph to the error colour.
     */
    public void highlightFocus()
    {
        if(focusPosition != -1 && letters != null) {
            if(focusPosition < letters.size()) {
                letters.get(focusPosition).setHighlighted(true);
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Nothing is drawn until setUp has supplied letters.
        if(letters != null) {
            drawContent(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Runs first so getMeasuredWidth and getMeasuredHeight hold the parent's offer for
        // fitsWithin to read.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h;
        if(letters != null) {
            // Starting again from the base sizes lets text grow back when more space is offered.
            this.textSize = baseTextSize;
            this.cellWidth = baseLetterWidth;
            this.cellHeight = baseLetterHeight;
            this.shrinkToFit();

            // measuredContentHeight is whatever the last fitsWithin call inside shrinkToFit
            // recorded.
            h = resolveSize(measuredContentHeight, heightMeasureSpec);
        }
        else {
            h = resolveSize(0, heightMeasureSpec);
        }
        setMeasuredDimension(w, h);
    }

    /**
     * Stores typed text on the focused letter; only the focused blank displays input, so moving
     * focus hides it.
     */
    public void setFocusLetterInputValue(String c)
    {
        if(focusPosition != -1 && letters != null) {
            if(focusPosition < letters.size()) {
                letters.get(focusPosition).setInput(c);
                invalidate();
            }
        }
    }

    /**
     * No bounds check here; an index outside the list matches no cell, so no cell gets the focus
     * underline or is reported to the listener.
     */
    public void setFocusPosition(int focusPosition)
    {
        this.focusPosition = focusPosition;
        invalidate();
    }

    /**
     * Takes effect on the next measure pass; no layout is requested here.
     */
    public void setMaxHeight(int maxHeight)
    {
        this.maxHeight = maxHeight;
    }

    public void setOnFocusLetterListener(OnFocusLetterListener focusListener)
    {
        this.focusListener = focusListener;
    }

    public void setUp(List<DictationView.DictationLetter> letters)
    {
        this.letters = letters;

        // Focus starts at the first answerable letter; if there is none, the previous
        // focusPosition stays.
        for(int i = 0; i<letters.size(); i++) {
            if(letters.get(i).isAnswerable()) {
                this.focusPosition = i;
                break;
            }
        }

        // Cached segments refer to the old list's indices, so they are discarded before a new
        // measure is requested.
        segmentCache.clear();
        requestLayout();
    }

    /**
     * Callback fired from drawContent with the focused cell's rectangle in this view's
     * coordinates.
     */
    interface OnFocusLetterListener
    {
        void positionFocusView(DictationContentView view, int x, int y, int w, int h);
    }

    /**
     * One word plus its trailing space, measured with the outer view's current cell size and text
     * paint.
     */
    private class Segment
    {
        private List<DictationView.DictationLetter> letters;
        private String text;
        private boolean hasGap;

        Segment(List<DictationView.DictationLetter> letters)
        {
            this.letters = letters;
            buildText();
        }

        private void buildText()
        {
            StringBuilder builder = new StringBuilder();
            for(DictationView.DictationLetter letter : letters) {
                builder.append(letter.getLetter());
                // One answerable non-space letter is enough to draw the whole word cell by cell.
                if(!letter.isSpace() && letter.isAnswerable()) {
                    this.hasGap = true;
                }
            }
            this.text = builder.toString();
        }

        public boolean hasGap()
        {
            return hasGap;
        }

        public DictationView.DictationLetter getLetter(int i)
        {
            return letters.get(i);
        }

        public int measureWidth()
        {
            if(hasGap) {
                // For example 3 letters with cellWidth 40 and margin 4 give 132.
                return cellWidth * letterCount() + letterHMargin * letterCount();
            }

            return (int) textPaint.measureText(text, 0, text.length());
        }

        public int letterCount()
        {
            return letters.size();
        }

        @Override
        public String toString()
        {
            return text;
        }
    }
}
