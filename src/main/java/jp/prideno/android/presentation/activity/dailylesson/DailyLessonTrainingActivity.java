/*
 * Base screen for daily-lesson training steps that shows a sharp background image under a blurred
 * copy and hands the lesson content to subclasses. In onCreate it inflates the layout, waits for
 * the first layout pass to give the presenter the blur view's height, and binds the injected
 * presenter to itself. The presenter's subscription follows the activity: it is unsubscribed in
 * onPause and registered again in onResume. After a blurred background fades in,
 * showContentFragment lets the subclass add its fragment, and setBlurState later fades the blur in
 * or out.
 */
package jp.prideno.android.presentation.activity.dailylesson;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.lesson.presenter.DailyLessonTrainingPresenter;
import jp.prideno.android.presentation.activity.BGMActivity;
import jp.prideno.android.util.BitmapBlur;
import jp.prideno.android.util.ViewAnimations;

public abstract class DailyLessonTrainingActivity extends BGMActivity {

    // ------------------------------------------------- //
    // Resources
    // ------------------------------------------------- //

    private ImageView backgroundImageView;
    private ImageView blurImageView;

    // ------------------------------------------------- //
    // Presenters
    // ------------------------------------------------- //
    DailyLessonTrainingPresenter presenter;

    // ------------------------------------------------- //
    // Query & Command
    // ------------------------------------------------- //
    protected void loadBackgroundImage(String imagePath) {
        // Only usable once onCreate has run, because the presenter field is filled by the
        // injection call there; before that it is null.
        presenter.loadBackgroundImage(imagePath);
    }

    // ------------------------------------------------- //
    // Background Blur State
    // ------------------------------------------------- //

    public enum BlurState {
        NOT_BLUR,
        BLUR,
    }

    /**
     * Starts as BLUR, so a first setBlurState(BLUR) runs no animation, while a first
     * setBlurState(NOT_BLUR) fades the blur view out.
     */
    private BlurState blurState = BlurState.BLUR;

    protected void setBlurState(BlurState blurState) {
        // Animations run only when the state really changes; the field below is assigned in either
        // case.
        if (this.blurState != blurState) {
            switch (blurState) {
                case NOT_BLUR:
                    ViewAnimations.fadeOut(blurImageView, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Marking the view GONE when the fade ends takes it out of layout and
                            // drawing until a later BLUR makes it visible again.
                            blurImageView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    break;
                case BLUR:
                    // The view must be made visible before fading in, because a previous NOT_BLUR
                    // change left it GONE.
                    blurImageView.setVisibility(View.VISIBLE);
                    ViewAnimations.fadeIn(blurImageView, null);

                    break;
            }
        }
        this.blurState = blurState;
    }

    // ------------------------------------------------- //
    // Bitmaps
    // ------------------------------------------------- //

    public void showBlurredBackground(final BitmapBlur.BlurResult result) {
        blurImageView.setImageBitmap(result.blurred);
        // The sharp image is placed behind the blur only when the fade-in ends, and only then does
        // the subclass show its content, so the content appears over a fully shown blur.
        ViewAnimations.fadeIn(blurImageView, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                backgroundImageView.setImageBitmap(result.decoded);
                showContentFragment();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    abstract public void showContentFragment();

    /**
     * Sets both images at once, with no animation and without calling showContentFragment.
     */
    public void showBackgroundImages(BitmapBlur.BlurResult result) {
        blurImageView.setImageBitmap(result.blurred);
        backgroundImageView.setImageBitmap(result.decoded);
    }

    // ------------------------------------------------- //
    // Android Components Lifecycle
    // ------------------------------------------------- //

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dailylesson_training);

        backgroundImageView = (ImageView) findViewById(R.id.bg_image_view);
        blurImageView = (ImageView) findViewById(R.id.bg_blur_image_view);

        // The listener is called on every layout pass; laidOut starts true and is cleared on the
        // first call, so presenter.startAt receives the blur view's measured height exactly once
        // and later layouts do not restart it.
        blurImageView.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    public boolean laidOut = true;

                    @Override
                    public void onGlobalLayout() {
                        if (laidOut) {
                            laidOut = false;
                            presenter.startAt(blurImageView.getMeasuredHeight());
                        }
                    }
                });

        // The injection call must set presenter before setActivity below, or that call throws
        // NullPointerException; the layout listener above also uses presenter, and its callback
        // runs only after onCreate returns.
        PrideNo application = (PrideNo) getApplicationContext();
        application.getAppComponent().injectDailyLessonTrainingActivity(this);
        presenter.setActivity(this);
    }

    @Override
    protected void onPause() {
        // Unsubscribing before super.onPause and registering after super.onResume pairs each
        // register with one unsubscribe per visible period.
        presenter.unsubscribe();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.register();
    }

}
