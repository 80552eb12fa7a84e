/*
 * Shows a character image in one of two ImageViews inside a ViewSwitcher and changes it on
 * request. setCharacter loads the bitmap for a key and, by comparing against the last key and id,
 * either sets it directly, fades the visible view to the new image, or fills the hidden view and
 * slides to it. A slide reports its direction to the optional SwitchListener. The last id and key
 * are the only state kept between calls.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import java.io.IOException;

import jp.prideno.android.R;
import jp.prideno.android.util.BitmapLoader;
import jp.prideno.android.util.ViewAnimations;

public class CharacterViewSwitcher extends ViewSwitcher {

    public interface SwitchListener {
        void onPrevious();
        void onNext();
    }

    private ImageView leftView;
    private ImageView rightView;
    
    private int characterId;
    private String characterKey;

    private SwitchListener switchListener;
    
    public CharacterViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflates into this switcher; the helpers below treat child 0 as leftView and any other
        // index as rightView.
        LayoutInflater.from(getContext()).inflate(R.layout.view_character_swicher, this);
        leftView = (ImageView) findViewById(R.id.left_character);
        rightView = (ImageView) findViewById(R.id.right_character);
    }

    /**
     * Alternates direction: from child 0 it slides next (in from the right), otherwise previous
     * (in from the left), so successive flips go opposite ways.
     */
    private void flipView() {
        if (getDisplayedChild() == 0) {
            showNextView();
        } else {
            showPreviousView();
        }
    }

    private void showPreviousView() {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_left));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_right));
        showPrevious();
        // Called after showPrevious has started the switch.
        if (switchListener != null)
            switchListener.onPrevious();
    }
    
    private void showNextView() {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_left));
        showNext();
        if (switchListener != null)
            switchListener.onNext();
    }

    private ImageView getCurrentImageView() {
        if (getDisplayedChild() == 0)
            return leftView;
        else
            return rightView;
    }

    private ImageView getNextImageView() {
        if (getDisplayedChild() == 0)
            return rightView;
        else
            return leftView;
    }

    /**
     * Cases: a key equal to the last one does nothing; the first call sets the current view
     * without animation; the same id with a new key fades the current view out, swaps the bitmap
     * and fades it in; a new id loads the hidden view and flips. characterKey must be non-null,
     * since equals is called on it.
     */
    public void setCharacter(int characterId, final String characterKey) {
        if (characterKey.equals(this.characterKey))
            return;
        final boolean sameId = this.characterId == characterId;
        // Checked before sameId in the branches below, so the default id 0 cannot make a first
        // call fade.
        final boolean initial = this.characterKey == null;
        final ImageView imageView;        
        if (initial || sameId) {
            imageView = getCurrentImageView();
        } else {
            // flipping
            imageView = getNextImageView();
        }
        try {
            // Requested at the measured height, which is 0 before the first layout pass.
            final Bitmap bitmap = BitmapLoader.load(characterKey, getMeasuredHeight());
            if (initial) {
                imageView.setImageBitmap(bitmap);
            } else {
                if (sameId) {
                    final ImageView view = imageView;
                    // The bitmap is swapped only when the fade-out ends, so the old image stays
                    // until it has faded.
                    ViewAnimations.fadeOut(imageView, new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) {}
                        @Override public void onAnimationRepeat(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view.setImageBitmap(bitmap);
                            ViewAnimations.fadeIn(view, null);
                        }
                    });
                } else {
                    // The hidden view gets the image before the flip so it slides in already
                    // showing it.
                    imageView.setImageBitmap(bitmap);
                    flipView();
                }
            }
        } catch (IOException e) {
            // On failure nothing changes on screen, and the stored id and key stay as before.
            e.printStackTrace();
            return;
        }
        // Updated only after a successful load, so a repeat call with a key that failed is retried.
        this.characterId = characterId;
        this.characterKey = characterKey;
    }

    public void setOnSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

}
