/*
 * Hosts the dictation content view under a pulsing focus overlay and forwards the exercise methods
 * to the content view. Inflating the layout wires the two children, and this view registers as the
 * content view's focus listener, so each content draw moves the overlay onto the focused cell. A
 * repeating animator fades the overlay's alpha while the view is attached. DictationLetter is the
 * mutable per-character model the content view reads and its focus methods update.
 */
package jp.prideno.android.presentation.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import androidx.core.view.ViewCompat;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.util.MemoryChecker;

public class DictationView extends FrameLayout implements DictationContentView.OnFocusLetterListener
{
    private DictationContentView contentView;
    private FocusView focusView;
    private ValueAnimator focusAnimator;

    public DictationView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public DictationView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews()
    {
        // Inflating into this attaches the layout's children directly; the two lookups below cast
        // them to the expected view types.
        LayoutInflater.from(getContext()).inflate(R.layout.view_dictation, this);
        this.contentView = (DictationContentView) findViewById(R.id.dictation_content_view);
        this.focusView = (FocusView) findViewById(R.id.focus_view);
        this.focusView.setColor(ContextCompat.getColor(getContext(), R.color.bg_brand));

        this.contentView.setOnFocusLetterListener(this);

        // Alpha swings from 32 to 204 and back over 800 ms each way, reversing until cancelled.
        this.focusAnimator = ValueAnimator.ofInt(32, 204);
        this.focusAnimator.setDuration(800);
        this.focusAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.focusAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.focusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // FocusView.setAlpha only changes its stored colour, so a redraw is posted on each
                // frame.
                focusView.setAlpha((Integer) animation.getAnimatedValue());
                ViewCompat.postInvalidateOnAnimation(focusView);
            }
        });
    }

    @Override
    public void positionFocusView(DictationContentView view, int x, int y, int w, int h)
    {
        // Converts content-view coordinates to this FrameLayout's by adding the child's position;
        // layout is called directly, so the next layout pass of this FrameLayout can move the
        // overlay again.
        int left = (int) view.getX() + x;
        int top = (int) view.getY() + y;
        focusView.layout(left, top, left + w, top + h);
    }

    public void markFocusWrong()
    {
        contentView.markFocusWrong();
    }

    public void highlightFocus()
    {
        contentView.highlightFocus();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // On low memory the animation is skipped, leaving the overlay at its initial colour.
        if(!MemoryChecker.isLowMemory() && !focusAnimator.isRunning()) {
            focusAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Cancelled on detach so the infinite animator stops updating a view that is off screen.
        if(focusAnimator.isRunning()) {
            focusAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Children are measured first, so the content view's shrunken height is ready for the
        // resolve below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = resolveSize(contentView.getMeasuredHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    public void setFocusLetterInputValue(String c)
    {
        contentView.setFocusLetterInputValue(c);
    }

    public void setFocusPosition(int focusPosition)
    {
        contentView.setFocusPosition(focusPosition);
    }

    public void setMaxHeight(int maxHeight)
    {
        contentView.setMaxHeight(maxHeight);
    }

    public void setUp(List<DictationLetter> letters)
    {
        contentView.setUp(letters);
    }

    /**
     * Mutable state for one character: whether it is a blank to answer, its hint and highlight
     * flags, whether it was marked wrong, and the typed input.
     */
    public static class DictationLetter
    {
        private boolean answerable;
        private String letter;
        private boolean hint;
        private boolean wrong = false;
        private boolean highlighted;
        private String input;

        public DictationLetter(boolean answerable, boolean hint, boolean highlighted, String letter)
        {
            this.answerable = answerable;
            this.hint = hint;
            this.highlighted = highlighted;
            this.letter = letter;
            // Input starts empty, so an unanswered focused blank draws no character.
            this.input = "";
        }

        public String getInput()
        {
            return input;
        }

        public String getLetter()
        {
            return letter;
        }

        public boolean isAnswerable()
        {
            return answerable;
        }

        @Override
        public boolean equals(Object o)
        {
            if(this == o) return true;
            if(!(o instanceof DictationLetter)) return false;

            DictationLetter letter1 = (DictationLetter) o;

            if(isAnswerable() != letter1.isAnswerable()) return false;
            if(isHighlighted() != letter1.isHighlighted()) return false;
            if(isHint() != letter1.isHint()) return false;
            if(isWrong() != letter1.isWrong()) return false;
            if(getLetter() != null ? !getLetter().equals(letter1.getLetter()) : letter1.getLetter() != null) {
                return false;
            }
            return getInput() != null ? getInput().equals(letter1.getInput()) : letter1.getInput() == null;
        }

        public boolean isHighlighted()
        {
            return highlighted;
        }

        public boolean isHint()
        {
            return hint;
        }

        public boolean isWrong()
        {
            return wrong;
        }

        @Override
        public int hashCode()
        {
            int result = (isAnswerable() ? 1 : 0);
            result = 31 * result + (isHighlighted() ? 1 : 0);
            result = 31 * result + (isHint() ? 1 : 0);
            result = 31 * result + (isWrong() ? 1 : 0);
            result = 31 * result + (getLetter() != null ? getLetter().hashCode() : 0);
            result = 31 * result + (getInput() != null ? getInput().hashCode() : 0);
            return result;
        }

        public boolean isSpace()
        {
            // Needs a non-null letter; a null letter throws NullPointerException here.
            return letter.equals(" ");
        }

        public void setInput(String input)
        {
            this.input = input;
        }

        public void setHighlighted(boolean highlighted)
        {
            this.highlighted = highlighted;
        }

        public void setWrong(boolean wrong)
        {
            this.wrong = wrong;
        }
    }
}
