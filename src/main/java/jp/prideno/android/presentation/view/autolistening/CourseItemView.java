/*
 * List row for an auto-listening course, showing a numbered title and a character image loaded
 * through a shared Picasso instance. setIsTop and setIsBottom flip flags that
 * onCreateDrawableState adds as the custom state_top and state_bottom entries. Drawables with
 * state selectors can then style the first and last rows differently.
 */
package jp.prideno.android.presentation.view.autolistening;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.RequestCreator;

import androidx.core.content.ContextCompat;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

public class CourseItemView extends RelativeLayout {
    /**
     * Single-entry state arrays, merged into the drawable state when the matching flag is set.
     */
    private static final int[] topStateSet = { R.attr.state_top };
    private static final int[] bottomStateSet = { R.attr.state_bottom };

    private TextView titleTextView;
    private ImageView characterImageView;

    private boolean topEnabled;
    private boolean bottomEnabled;

    public CourseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        topEnabled = false;
        bottomEnabled = false;

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_autolistening_course_item, this, true);

        characterImageView = (ImageView) findViewById(R.id.character_image_view);
        titleTextView = (TextView) findViewById(R.id.title_text_view);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Two extra slots reserve room for both custom states, since mergeDrawableStates writes
        // into this array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);

        if (topEnabled)
            mergeDrawableStates(drawableState, topStateSet);

        if (bottomEnabled)
            mergeDrawableStates(drawableState, bottomStateSet);

        return drawableState;
    }

    public void setCharacterImage(String url) {
        // The application context is cast to PrideNo, so this only works inside that
        // application. URL images get a ColorCircleTransformation in bg_icon_listening, while the
        // resource overload below adds none.
        RequestCreator requestCreator = PicassoProvider.getInstance((PrideNo)getContext().getApplicationContext()).load(url);
        requestCreator.transform(new ColorCircleTransformation(ContextCompat.getColor(getContext(), R.color.bg_icon_listening)));
        requestCreator.into(characterImageView);
    }

    public void setIsBottom(boolean isBottom) {
        bottomEnabled = isBottom;
        // refreshDrawableState makes the framework call onCreateDrawableState again, so the new
        // flag takes effect at once.
        refreshDrawableState();
    }

    public void setIsTop(boolean isTop) {
        topEnabled = isTop;
        refreshDrawableState();
    }

    public void setTitle(int number) {
        // The number fills the format argument of the title string resource.
        titleTextView.setText(getContext().getString(R.string.autolistening_course_list__title, number));
    }

    /**
     * Loads a bundled resource into the same image view through the shared Picasso instance.
     */
    public void setCharacterImage(int resId) {
        PicassoProvider.getInstance((PrideNo)getContext().getApplicationContext()).load(resId)
                .into(characterImageView);
    }
}
