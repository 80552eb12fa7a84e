/*
 * Lays out a phrase as wrapped rows of word TextViews. A hidden TextView styled like a plain word
 * is reused only for measuring. setWords compares each word's width with this view's measured
 * width and starts a new horizontal row when the current one would be filled. Words carrying a
 * PhonemeError get a highlighted background, link colour, wider padding and margins, and a click
 * callback with their text and error. setText instead replaces everything with a single plain text
 * block.
 */
package jp.prideno.android.presentation.view.dailylesson.narikirispeaking;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.util.ResourceUtils;
import jp.prideno.android.domain.valueobject.PhonemeError;

public class PhraseTextView extends LinearLayout {

    public interface OnPhonemeErrorWordListener {
        void onPhonemeErrorWordClick(String text, PhonemeError error);
    }

    public static class PhraseWord {
        private final String text;
        private final PhonemeError error;
        private final boolean statusNo;

        /**
         * statusNo selects the status_no colour for words without an error. Words with an error
         * ignore it.
         */
        public PhraseWord(String text, PhonemeError error, boolean statusNo) {
            this.text = text;
            this.error = error;
            this.statusNo = statusNo;
        }

        public String getText() {
            return text;
        }
    }

    private int padding;
    private int margin;
    private float textSize;

    private TextView textView;

    private OnPhonemeErrorWordListener errorWordListener;

    public PhraseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Measures with UNSPECIFIED specs to get the word's natural single-line width, including its
     * normal padding. Error words also get left and right margins and twice the side padding. With
     * margin 4 and padding 4, a 100px measurement becomes 100 + 8 + 8 = 116.
     */
    private int measureWordWidth(PhraseWord word) {
        textView.setText(word.getText());

        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        int width = textView.getMeasuredWidth();

        // If this is an error text, the margin is necessary.
        if (word.error != null) {
            width += margin * 2 + padding * 2;
        }

        return width;
    }

    private void init() {
        setOrientation(VERTICAL);

        Resources r = getResources();
        padding = r.getDimensionPixelSize(R.dimen.padding_xxxx_small);
        margin = r.getDimensionPixelSize(R.dimen.margin_xxxx_small);
        // The pixel size is stored as a float and applied with COMPLEX_UNIT_PX, so no further
        // density scaling happens.
        textSize = r.getDimensionPixelSize(R.dimen.txt_large);

        // Must come after padding, margin and textSize are loaded, because createWordView reads
        // them. With a null error, the view has the same padding and size as a plain word.
        textView = createWordView(new PhraseWord("", null, false));
    }

    private TextView createWordView(final PhraseWord word) {
        Context context = getContext();
        TextView text = new TextView(context);
        text.setText(word.getText());
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        text.setLines(1);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int color;
        int sidePadding = padding;
        // Only error words are clickable. The listener is read when the click happens, so a
        // listener set after layout still receives clicks.
        if (word.error != null) {
            // Set background drawable
            ResourceUtils.setBackgroundCompat(text, getContext(), R.drawable.shape_dailylesson__narikiri_speaking__error_text);
            // Set margin
            lp.setMargins(margin, margin, margin, margin);
            // Set text color
            color = ContextCompat.getColor(context, R.color.txt_link);
            sidePadding *= 2;
            // Set listener
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorWordListener != null) {
                        errorWordListener.onPhonemeErrorWordClick(word.text, word.error);
                    }
                }
            });
        } else {
            // Set margin
            lp.setMargins(0, margin, 0, margin);

            // Set text color
            if (word.statusNo) {
                color = ContextCompat.getColor(context, R.color.status_no);
            } else {
                color = ContextCompat.getColor(context, R.color.txt_main);
            }
        }

        // Set padding
        text.setPadding(sidePadding, padding, sidePadding, padding);

        // Set text color
        text.setTextColor(color);

        // Set Layout params
        text.setLayoutParams(lp);

        return text;
    }

    private LinearLayout getRowContainer() {
        LinearLayout c = new LinearLayout(getContext());
        c.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        c.setOrientation(HORIZONTAL);
        return c;
    }

    public void setOnClickPhonemeErrorWordListener(OnPhonemeErrorWordListener errorWordListener) {
        this.errorWordListener = errorWordListener;
    }

    public void setText(String text) {
        removeAllViews();
        Context ctx = getContext();
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimensionPixelSize(R.dimen.txt_medium));
        tv.setPadding(padding, padding, padding, padding);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setTextColor(Color.BLACK);
        addView(tv);
    }

    public void setWords(List<PhraseWord> words) {
        removeAllViews();

        // Uses the width from the last measure pass. Every word is compared against it, including
        // the first word of each row.
        int contentWidth = getMeasuredWidth();
        int widthUsed = 0;
        LinearLayout rowContainer = getRowContainer();
        addView(rowContainer);
        for (PhraseWord word : words) {
            int wordWidth = measureWordWidth(word);
            // A word wider than the whole row stops the layout.
            if (wordWidth > contentWidth) {
                return;
            }

            // Wraps when the row would reach or exceed the width. With a 300px width and words of
            // 120, 120 and 80px, the third word sees 240 + 80 = 320 and starts a second row.
            if (widthUsed + wordWidth >= contentWidth) {
                rowContainer = getRowContainer();
                addView(rowContainer);
                widthUsed = 0;
            }

            rowContainer.addView(createWordView(word));

            widthUsed += wordWidth;
        }
    }
}
