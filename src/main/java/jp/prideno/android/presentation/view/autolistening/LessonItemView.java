/*
 * List row for an auto-listening lesson, showing a character image, a title, a zero-padded
 * sequence number, a play count and a not-studied marker. Four flags, set through setIsTop,
 * setIsBottom, setIsStart and setIsEnd, become custom drawable states in onCreateDrawableState.
 * State-selector backgrounds can then style a row by its position. Each flag setter calls
 * refreshDrawableState, so the state is rebuilt straight away.
 */
package jp.prideno.android.presentation.view.autolistening;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.RequestCreator;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

public class LessonItemView extends RelativeLayout {
    /**
     * Single-entry state arrays, one per position flag, merged only while that flag is set.
     */
    private static final int[] topStateSet = { R.attr.state_top };
    private static final int[] bottomStateSet = { R.attr.state_bottom };
    private static final int[] startStateSet = { R.attr.state_start };
    private static final int[] endStateSet = { R.attr.state_end };

    private ImageView characterImageView;
    private TextView titleTextView;
    private TextView sequenceIdTextView;
    private TextView notStudiedLessonTextView;
    private TextView numOfPlayTextView;

    private boolean startEnabled;
    private boolean endEnabled;
    private boolean topEnabled;
    private boolean bottomEnabled;

    public LessonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        startEnabled = false;
        endEnabled = false;
        topEnabled = false;
        bottomEnabled = false;

        initViews();
    }

    private void initViews() {
        // With attachToRoot true, inflate returns this view, so root.findViewById searches the
        // inflated children.
        final View root = LayoutInflater.from(getContext()).inflate(R.layout.view_autolistening_lesson_item, this, true);

        characterImageView = (ImageView) root.findViewById(R.id.character_image_view);
        titleTextView = (TextView) root.findViewById(R.id.title_text_view);
        sequenceIdTextView = (TextView) root.findViewById(R.id.sequence_id_text_view);
        notStudiedLessonTextView = (TextView) root.findViewById(R.id.not_studied_lesson_text_view);
        numOfPlayTextView = (TextView) root.findViewById(R.id.num_of_play_text_view);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Four spare slots, one per custom state, so all flags can be merged at once.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 4);
        if (topEnabled)
            mergeDrawableStates(drawableState, topStateSet);

        if (bottomEnabled)
            mergeDrawableStates(drawableState, bottomStateSet);

        if (startEnabled)
            mergeDrawableStates(drawableState, startStateSet);

        if (endEnabled)
            mergeDrawableStates(drawableState, endStateSet);

        return drawableState;
    }

    public void setCharacterImage(String url) {
        // The application context is cast to PrideNo, so this only works inside that
        // application. Only URL images get the coloured circle transformation.
        RequestCreator requestCreator = PicassoProvider.getInstance((PrideNo)getContext().getApplicationContext()).load(url);
        requestCreator.transform(new ColorCircleTransformation(ContextCompat.getColor(getContext(), R.color.bg_icon_listening)));
        requestCreator.into(characterImageView);
    }

    public void setIsBottom(boolean bottom) {
        bottomEnabled = bottom;
        refreshDrawableState();
    }

    public void setIsEnd(boolean end) {
        endEnabled = end;
        refreshDrawableState();
    }

    public void setIsStart(boolean start) {
        startEnabled = start;
        refreshDrawableState();
    }

    public void setIsTop(boolean top) {
        topEnabled = top;
        refreshDrawableState();
    }

    public void setNotStudiedLesson(boolean notStudied) {
        // GONE rather than INVISIBLE, so the label takes no space while hidden.
        notStudiedLessonTextView.setVisibility(notStudied ? View.VISIBLE : View.GONE);
    }

    public void setNumOfPlay(int numOfPlay) {
        // The count is shown as a plain decimal string, e.g. 12 as "12".
        numOfPlayTextView.setText(String.valueOf(numOfPlay));
    }

    public void setSequenceId(int sequenceId) {
        // %03d pads to at least three digits, so 7 becomes "007" while 1234 stays "1234"; the
        // result fills the lesson_list__sequence string.
        sequenceIdTextView.setText(getContext().getString(R.string.lesson_list__sequence,
                String.format(Locale.US, "%03d", sequenceId)));
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setCharacterImage(int resId) {
        // Bundled resource images go into the same view through the shared Picasso instance.
        PicassoProvider.getInstance((PrideNo)getContext().getApplicationContext()).load(resId)
                .into(characterImageView);
    }
}
