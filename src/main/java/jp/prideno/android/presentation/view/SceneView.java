/*
 * Shows a scene made of a horizontally scrolled background image with a character switcher, both
 * inflated from view_scene. The switcher's previous and next callbacks pan the background to its
 * left or right edge with a short animation, and the background ignores touches, so only those
 * callbacks move it. setBackgroundImage fades in the first image that loads. After that it swaps
 * the bitmap directly, and only when a different image name arrives; the current name and a
 * first-image flag are kept between calls.
 */
package jp.prideno.android.presentation.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import jp.prideno.android.R;
import jp.prideno.android.util.BitmapLoader;
import jp.prideno.android.util.ViewAnimations;

public class SceneView extends FrameLayout {
  private CharacterViewSwitcher characterViewSwitcher;
  private HorizontalScrollView backgroundScrollView;
  private ImageView backgroundImageView;
  private String backgroundImageName;
  /**
   * Links character navigation to background panning: going to the previous character shows the
   * left edge, and going to the next shows the right edge.
   */
  private CharacterViewSwitcher.SwitchListener switchListener = new CharacterViewSwitcher.SwitchListener() {
    @Override
    public void onPrevious() {
      scrollToStart();
    }

    @Override
    public void onNext() {
      scrollToEnd();
    }
  };
  private boolean firstImagePending = true;

  public SceneView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.view_scene, this);
    backgroundScrollView = findViewById(R.id.background_scroll_view);
    backgroundImageView = findViewById(R.id.bg_image_view);
    characterViewSwitcher = findViewById(R.id.character_view_switcher);
    characterViewSwitcher.setOnSwitchListener(switchListener);
    // The background can only be scrolled programmatically
    backgroundScrollView.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });
  }

  private void scrollToStart() {
    // Animates scrollX to 0, the left edge, over 400 ms.
    ObjectAnimator animator = ObjectAnimator.ofInt(
      backgroundScrollView,
      "scrollX",
      0
    );
    animator.setDuration(400);
    animator.start();
  }

  private void scrollToEnd() {
    // The end offset is the image width minus this view's width: for a 1600 px image in a 1080 px
    // view the scroll animates to 520. Both are measured widths, so a layout pass must have
    // completed first.
    ObjectAnimator animator = ObjectAnimator.ofInt(
      backgroundScrollView,
      "scrollX",
      backgroundImageView.getMeasuredWidth() - this.getMeasuredWidth()
    );
    animator.setDuration(400);
    animator.start();
  }

  private void setBackgroundImageFirst(final Bitmap bitmap) {
    // The bitmap is set when the fade-in starts, so the image appears only as part of the
    // animation.
    ViewAnimations.fadeIn(backgroundImageView, new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        backgroundImageView.setImageBitmap(bitmap);
      }

      @Override
      public void onAnimationEnd(Animation animation) {

      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  public void showCharacter(int characterId, String descriptionCode) {
    characterViewSwitcher.setCharacter(characterId, descriptionCode);
  }

  public void setBackgroundImage(String imageName) {
    Bitmap bitmap;
    try {
      // Passes the image view's measured height, so this call belongs after layout. If loading
      // throws, the flag and the stored name stay unchanged, and the next call is again treated as
      // the first image.
      bitmap = BitmapLoader.load(imageName, backgroundImageView.getMeasuredHeight());
      if (firstImagePending) {
        firstImagePending = false;
        setBackgroundImageFirst(bitmap);
      } else if (!backgroundImageName.equals(imageName)) {
        setBackgroundImage(bitmap);
      }
      backgroundImageName = imageName;
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void setBackgroundImage(Bitmap bitmap) {
    backgroundImageView.setImageBitmap(bitmap);
  }
}
