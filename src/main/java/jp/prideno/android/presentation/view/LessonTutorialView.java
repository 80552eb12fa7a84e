/*
 * Overlays a tutorial: a TutorialBackgroundView highlights one target area, a target view placed
 * over it takes clicks, and a balloon with a teacher image and a message sits just above it.
 * Callers set the mask, message, teacher image and listeners, then pass the target's screen
 * rectangle to setTargetViewRect, the only place the balloon is made visible.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.RequestCreator;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

public class LessonTutorialView extends FrameLayout {

    private TutorialBackgroundView backgroundView;
    private View targetRectView;
    private TextView messageTextView;
    private ImageView teacherImageView;

    private View balloonContainer;
    /**
     * Pixel gap between the balloon's bottom and the target's top.
     */
    private int margin;

    public LessonTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_lesson_list_tutorial, this, true);

        balloonContainer = findViewById(R.id.balloon_container);
        teacherImageView = (ImageView) findViewById(R.id.teacher_image_view);
        messageTextView = (TextView) findViewById(R.id.message_text_view);
        backgroundView = (TutorialBackgroundView) findViewById(R.id.tutorial_background_view);
        targetRectView = findViewById(R.id.tutorial_target_rect_view);
        margin = getResources().getDimensionPixelSize(R.dimen.margin_x_small);
    }

    /**
     * Loads the image from the URL with Picasso, applying the circle transformation in the
     * listening icon background colour.
     */
    public void setTeacherImage(PrideNo application, String teacherImageUrl) {
        final RequestCreator requester = PicassoProvider.getInstance(application).load(teacherImageUrl);
        requester.transform(new ColorCircleTransformation(ContextCompat.getColor(getContext(), R.color.bg_icon_listening)));
        requester.into(teacherImageView);
    }

    public void setMaskDrawable(@DrawableRes int resId) {
        backgroundView.setMaskDrawable(resId);
    }

    public void setMessageText(@StringRes int resId) {
        messageTextView.setText(resId);
    }

    public void setOnClickTutorialBackgroundListener(OnClickListener listener) {
        backgroundView.setOnClickListener(listener);
    }

    public void setOnClickTutorialTargetRectListener(OnClickListener listener) {
        targetRectView.setOnClickListener(listener);
    }

    /**
     * targetRect is in screen coordinates; subtracting the background view's screen origin moves
     * it into that view's space, so (100, 400, 500, 600) with the background at (0, 80) gives
     * (100, 320, 500, 520). The views must be attached and laid out for getLocationOnScreen to
     * give real positions.
     */
    public void setTargetViewRect(Rect targetRect) {

        // スクリーン座標と背景Viewの座標差分を算出する。
        int[] backgroundViewLocation = new int[2];
        backgroundView.getLocationOnScreen(backgroundViewLocation);
        Rect tutorialTargetRect = new Rect(
                targetRect.left - backgroundViewLocation[0],
                targetRect.top  - backgroundViewLocation[1],
                targetRect.right  - backgroundViewLocation[0],
                targetRect.bottom - backgroundViewLocation[1]
        );

        backgroundView.setHighlightRect(tutorialTargetRect);

        FrameLayout.LayoutParams targetRectViewLayoutParams = (FrameLayout.LayoutParams) targetRectView.getLayoutParams();
        // The click view takes the target's size (400 by 200 in the example) and its top (320);
        // its horizontal position is not set here.
        targetRectViewLayoutParams.width = tutorialTargetRect.width();
        targetRectViewLayoutParams.height = tutorialTargetRect.height();
        targetRectViewLayoutParams.topMargin = tutorialTargetRect.top;

        FrameLayout.LayoutParams balloonContainerLayoutParams = (FrameLayout.LayoutParams) balloonContainer.getLayoutParams();
        // With a 150 px balloon and an 8 px margin the top margin is 320 - 150 - 8 = 162, ending
        // the balloon 8 px above the target; a balloon not yet laid out has height 0.
        balloonContainerLayoutParams.topMargin = tutorialTargetRect.top - balloonContainer.getHeight() - margin;

        targetRectView.setLayoutParams(targetRectViewLayoutParams);
        balloonContainer.setLayoutParams(balloonContainerLayoutParams);
        balloonContainer.setVisibility(View.VISIBLE);

    }
}
