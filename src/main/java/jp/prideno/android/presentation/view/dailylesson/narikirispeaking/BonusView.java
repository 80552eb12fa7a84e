/*
 * Shows a bonus image that fades in and rises by a quarter of its measured height. showBonus sets
 * the drawable, using transparent when the id is not positive. It then either jumps straight to
 * the finished state or calls startAnimation. startAnimation resets the image and runs an 800 ms
 * int animator from 0 to 1000; its update listener turns each value into 0..1 progress for
 * applyProgress. The registered OnCompleteListener is told when the animator ends.
 */
package jp.prideno.android.presentation.view.dailylesson.narikirispeaking;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.prideno.android.R;

public class BonusView extends RelativeLayout {

    private ImageView imageView;
    private int imageHeight;
    private ValueAnimator animator;

    private OnCompleteListener listener;

    /**
     * ValueAnimator.cancel() also delivers onAnimationEnd, so restarting a running animation in
     * startAnimation reports completion for the cancelled run as well.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (listener != null) {
                listener.onComplete();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animator runs over ints 0..1000, so dividing by 1000f gives progress from 0.0 to
            // 1.0.
            float progress = (int) animation.getAnimatedValue() / 1000f;
            applyProgress(progress);
        }

    };

    public BonusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_dailylesson_narikiri_speaking_score, this);
        imageView = (ImageView) findViewById(R.id.bonus_image_view);
        resetImage();
    }

    /**
     * At progress 0.5 with a 200px image, alpha becomes 127 and the image sits 25px above its rest
     * position. At 1 it is fully opaque and raised by a quarter of its height.
     */
    private void applyProgress(float progress) {
        // Alpha
        setTimeBonusImageAlpha((int) (255 * progress));
        // Translate Y
        imageView.setTranslationY(-imageHeight / 4f * progress);
    }

    private void startAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        resetImage();

        animator = ValueAnimator.ofInt(0, 1000);
        animator.addUpdateListener(updateListener);
        animator.addListener(animatorListener);
        animator.setDuration(800);
        animator.start();
    }

    private void setTimeBonusImageAlpha(int alpha) {
        // setImageAlpha takes 0..255 and exists from API 16 (JELLY_BEAN). Older devices fall back
        // to the view's 0..1 float alpha, so 255 maps to 1.0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            imageView.setImageAlpha(alpha);
        } else {
            imageView.setAlpha((float) alpha / 255f);
        }
    }

    public void resetImage() {
        setTimeBonusImageAlpha(0);
        imageView.setTranslationY(0);
        imageView.setTranslationX(0);
        imageView.setScaleX(1);
        imageView.setScaleY(1);
    }

    public void showBonus(int drawableResId, boolean animation) {
        if (drawableResId > 0) {
            imageView.setImageResource(drawableResId);
        } else {
            imageView.setImageResource(android.R.color.transparent);
        }

        if (animation) {
            startAnimation();
        } else {
            applyProgress(1f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for applyProgress. Until the first measure it stays 0, so a bonus shown earlier
        // fades in without rising.
        imageHeight = imageView.getMeasuredHeight();
    }

    public void setAnimationListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
