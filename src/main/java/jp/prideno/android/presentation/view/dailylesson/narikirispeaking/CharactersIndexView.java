/*
 * Shows a horizontal strip of character icons and keeps the selected one centred. setCharacters
 * builds one icon per item: a circular picture loaded from a file for image items, a smaller
 * placeholder otherwise. selectPrevious and selectNext move the selection and animate the strip's
 * translation so the new icon is centred. refreshSelection marks the selected icon and grays out
 * image icons that are neither selected nor completed. setCompleted swaps an icon's image and
 * records its index so later refreshes keep it in colour. The scroll view swallows touches, so the
 * strip moves only by translation.
 */
package jp.prideno.android.presentation.view.dailylesson.narikirispeaking;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.util.ResourceUtils;

public class CharactersIndexView extends RelativeLayout {

    /**
     * Index of the centred, highlighted icon. It starts at 0 and is kept between 0 and
     * characters.size() - 1 by selectPrevious and selectNext.
     */
    private int selectedIndex = 0;
    private int iconSize;
    private int iconMargin;
    private List<CharacterItem> characters;
    private List<ImageView> iconViews = new ArrayList<>();
    /**
     * Indices passed to setCompleted. refreshSelection keeps these icons in colour even when they
     * are not selected.
     */
    private List<Integer> completedIndices = new ArrayList<>();
    private LinearLayout charactersContainer;

    public static class CharacterItem {

    }

    public static class ImageCharacterItem extends CharacterItem {
        private final String path;

        public ImageCharacterItem(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    public CharactersIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void addCharacterIcon(CharacterItem item) {
        ImageView icon = new ImageView(getContext());
        if (item instanceof ImageCharacterItem) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
            lp.setMargins(iconMargin, 0, iconMargin, 0);
            icon.setLayoutParams(lp);
            PrideNo app = (PrideNo) getContext().getApplicationContext();
            // Image items load their file through Picasso with a circle transformation tinted by
            // the listening background colour. The selector background reacts to the selected
            // state set in refreshSelection.
            RequestCreator creator = PicassoProvider.getInstance(app).load(new File(((ImageCharacterItem) item).getPath()));
            creator.transform(new ColorCircleTransformation(ContextCompat.getColor(app, R.color.bg_icon_listening)));
            creator.into(icon);
            ResourceUtils.setBackgroundCompat(icon, getContext(), R.drawable.selector__characters_index__character);
        } else {
            // Placeholders keep the same slot width as image icons. With iconSize + 2 * margin =
            // 48, w = 24 and m = 12, so 24 + 12 + 12 again fills 48px. scrollToSelection relies on
            // that fixed slot width for every item.
            int w = (iconSize + iconMargin * 2) / 2;
            int m = (iconSize + iconMargin * 2) / 4;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
            lp.setMargins(m, 0, m, 0);
            lp.gravity = Gravity.CENTER_VERTICAL;
            icon.setLayoutParams(lp);
            ResourceUtils.setBackgroundCompat(icon, getContext(), R.drawable.selector_characters_index__not_character);
        }

        charactersContainer.addView(icon);
        iconViews.add(icon);
    }

    /**
     * Computes the translation that centres the selected slot. With a 48px slot, selectedIndex 2
     * and a 300px measured width, translateX = 150 - 96 - 24 = 30.
     */
    private void scrollToSelection(boolean animate) {
        // Calc another Translate X
        int width = iconSize + iconMargin * 2;
        int contentWidth = selectedIndex * width;
        int translateX = (getMeasuredWidth() / 2) - contentWidth - (width / 2);

        // Scroll
        final float start = charactersContainer.getTranslationX();
        // amount is the distance from the current translation to the target. start - amount *
        // progress therefore moves from start at progress 0 to exactly translateX at progress 1.
        final float amount = start - translateX;
        if (animate) {
            // Float values 0..1000 over 300 ms are normalized to 0..1 in the update listener.
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1000);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float progress = (float) animation.getAnimatedValue() / 1000f;
                    charactersContainer.setTranslationX(start - amount * progress);
                }
            });
            animator.start();
        } else {
            charactersContainer.setTranslationX(start - amount);
        }
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_dailylesson_narikiri_speaking_characters_index, this);
        HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.characters_container_scroll_view);
        charactersContainer = (LinearLayout) findViewById(R.id.characters_container);
        Resources r = getResources();
        iconSize = r.getDimensionPixelSize(R.dimen.characters_index__character_icon_size);
        iconMargin = r.getDimensionPixelSize(R.dimen.characters_index__character_margin);

        setClipToPadding(false);

        // Consuming every touch blocks user scrolling, so the strip only moves through the
        // translation set in scrollToSelection.
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void refreshSelection() {
        // Child i must correspond to characters.get(i). The method therefore stops when there are
        // no icons yet or the item and icon counts differ.
        if (charactersContainer.getChildCount() == 0) {
            return;
        }

        if (characters == null || characters.size() != charactersContainer.getChildCount()) {
            return;
        }

        for (int i = 0; i < characters.size(); i++) {
            CharacterItem character = characters.get(i);
            ImageView icon = (ImageView) charactersContainer.getChildAt(i);

            // Set selected status
            if (i == selectedIndex) {
                icon.setSelected(true);
            } else {
                icon.setSelected(false);
            }

            // Set gray out
            if (i == selectedIndex || completedIndices.contains(i)) {
                if (character instanceof ImageCharacterItem) {
                    icon.setColorFilter(null);
                }
            } else {
                if (character instanceof ImageCharacterItem) {
                    // Convert to gray scale.
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    icon.setColorFilter(filter);
                }
            }
        }
    }

    /**
     * At index 0, or before setCharacters has supplied a list, this does nothing. Otherwise it
     * steps left, animates the strip and refreshes the highlighting.
     */
    public void selectPrevious() {
        if (characters == null) {
            return;
        }

        if (selectedIndex - 1 >= 0) {
            selectedIndex--;
            scrollToSelection(true);
            refreshSelection();
        }
    }

    public void selectNext() {
        if (characters == null) {
            return;
        }

        if (selectedIndex + 1 < characters.size()) {
            selectedIndex++;
            scrollToSelection(true);
            refreshSelection();
        }
    }

    /**
     * An index at or beyond the icon count is ignored. The success flag picks the complete or the
     * note drawable, replacing the loaded picture. The index is recorded once even if reported
     * again, and takes effect on colour at the next refreshSelection.
     */
    public void setCompleted(boolean success, int index) {
        if (index >= iconViews.size()) {
            return;
        }

        ImageView iconView = iconViews.get(index);
        if (success) {
            iconView.setImageResource(R.drawable.ico_lst_complete);
        } else {
            iconView.setImageResource(R.drawable.ico_lst_note);
        }

        if (!completedIndices.contains(index)) {
            completedIndices.add(index);
        }
    }

    /**
     * Rebuilds the icons in list order while the container is invisible. It then jumps without
     * animation to the current selectedIndex and applies selection and grayscale before showing
     * the strip again.
     */
    public void setCharacters(List<CharacterItem> characters) {
        this.characters = characters;

        charactersContainer.setVisibility(View.INVISIBLE);
        charactersContainer.removeAllViews();
        iconViews.clear();
        for (int i = 0; i < characters.size(); i++) {
            addCharacterIcon(characters.get(i));
        }
        scrollToSelection(false);
        refreshSelection();
        charactersContainer.setVisibility(View.VISIBLE);
    }
}
