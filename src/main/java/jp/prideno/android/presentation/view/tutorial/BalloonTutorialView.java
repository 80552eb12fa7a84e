/*
 * Builds a tutorial overlay from an inflated layout. The layout holds a background view that is
 * given a highlight rectangle, a clickable view laid over the target area, and a balloon with a
 * teacher image and message placed above or below that area. XML attributes read at construction
 * set the balloon's margin, width, text size and placement. setTargetViewRect then takes the
 * target's on-screen bounds and positions everything, while separate listeners handle taps on the
 * background and on the target.
 */
package jp.prideno.android.presentation.view.tutorial;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.RequestCreator;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.StyleableAttrIds;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;
import jp.prideno.android.presentation.view.TutorialBackgroundView;

/**
 * チュートリアルで吹き出しを表示する際に使用するView
 *
 */
public class BalloonTutorialView extends FrameLayout {

    /**
     * Stays null when the attribute value matches no constant; setTargetViewRect then hides the
     * balloon.
     */
    private Placement placement;
    private int balloonMargin;
    private int messageTextSize;
    /**
     * Either a pixel width or MATCH_PARENT (-1) when the attribute is unset; it is copied into the
     * balloon's layout params on every setTargetViewRect call.
     */
    private int balloonWidth;

    private ImageView teacherImageView;
    private TextView messageTextView;
    private TutorialBackgroundView tutorialBackgroundView;
    private View targetRectView;
    private View balloonContainer;

    public BalloonTutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {

        // attachToRoot true adds the layout's children under this FrameLayout, so the findViewById
        // calls below only work after this inflation.
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_balloon_tutorial, this, true);

        balloonContainer = findViewById(R.id.balloon_container);
        teacherImageView = findViewById(R.id.teacher_image_view);
        messageTextView = findViewById(R.id.message_text_view);
        tutorialBackgroundView = findViewById(R.id.tutorial_background_view);
        targetRectView = findViewById(R.id.tutorial_target_rect_view);

        // The integer indices used below are positions in the StyleableAttrIds.BalloonTutorialView
        // array.
        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.BalloonTutorialView);

        // An absent attribute defaults to 0, which gives Top. Since values()[i].ordinal() equals
        // i, value 1 picks Bottom, while 5 matches nothing and leaves placement null.
        int p = styledAttrs.getInteger(2, 0);
        for (int i = 0; i < Placement.values().length; i++) {
            if (p == Placement.values()[i].ordinal()) {
                placement = Placement.values()[i];
                break;
            }
        }

        int defaultWidth = getResources().getDimensionPixelSize(R.dimen.margin_x_small);
        balloonMargin = styledAttrs.getDimensionPixelSize(0,
                defaultWidth);

        int defaultSize = getResources().getDimensionPixelSize(R.dimen.txt_medium);
        messageTextSize = styledAttrs.getDimensionPixelSize(3,
                defaultSize);
        // The unit is PX because getDimensionPixelSize has already converted the value to pixels;
        // the default sp unit would scale it a second time.
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);

        balloonWidth = styledAttrs.getDimensionPixelSize(1, ViewGroup.LayoutParams.MATCH_PARENT);

        // The TypedArray must be recycled after the last read, so no attribute may be read after
        // this line.
        styledAttrs.recycle();

    }

    /**
     * チュートリアルで表示する講師の画像を設定する
     *
     * @param application Picassoの取得に使用する
     * @param teacherUrl  画像のURL
     */
    public void loadTeacherImage(PrideNo application, String teacherUrl) {

        // Picasso loads the image asynchronously, crops it into a circle with the given color, and
        // sets it on the image view when the load finishes.
        RequestCreator requestCreator = PicassoProvider.getInstance(application).load(teacherUrl);
        ColorCircleTransformation circleTransformation = new ColorCircleTransformation(ContextCompat.getColor(getContext(), R.color.bg_icon_listening));
        requestCreator.transform(circleTransformation);
        requestCreator.into(teacherImageView);
    }

    public void setMaskDrawable(int drawableResId) {

        tutorialBackgroundView.setMaskDrawable(drawableResId);
    }

    /**
     * 吹き出しのメッセージテキストを設定する際に呼び出す
     *
     * @param messageTextResId 表示する文字列のリソースID
     */
    public void setMessageText(int messageTextResId) {
        messageTextView.setText(messageTextResId);
    }

    /**
     * チュートリアルの背景をタップした際に実行する処理
     *
     * @param listener タップ時の挙動
     */
    public void setOnClickTutorialBackgroundListener(OnClickListener listener) {

        tutorialBackgroundView.setOnClickListener(listener);
    }

    /**
     * チュートリアルでタップを促すターゲットの領域をタップした際に実行する処理
     *
     * @param listener タップ時の挙動
     */
    public void setOnClickTutorialTargetRectListener(OnClickListener listener) {
        targetRectView.setOnClickListener(listener);
    }

    /**
     * チュートリアルでタップを促したい領域を設定する
     *
     * @param rect タップを促したい領域
     */
    public void setTargetViewRect(Rect rect) {

        // rect must be in screen coordinates. Subtracting the background's screen position
        // converts it to local coordinates: a target at (100,500)-(300,600) over a background at
        // screen (0,200) becomes (100,300)-(300,400).
        int[] location = new int[2];
        tutorialBackgroundView.getLocationOnScreen(location);

        Rect targetRect = new Rect(
                rect.left - location[0],
                rect.top - location[1],
                rect.right - location[0],
                rect.bottom - location[1]);

        tutorialBackgroundView.setHighlightRect(targetRect);

        FrameLayout.LayoutParams targetRectParams = (LayoutParams) targetRectView.getLayoutParams();
        targetRectParams.width = targetRect.width();
        targetRectParams.height = targetRect.height();
        // Only width, height and top margin are changed here; any horizontal placement comes from
        // the view's existing layout params.
        targetRectParams.topMargin = targetRect.top;

        FrameLayout.LayoutParams containerParams = (LayoutParams) balloonContainer.getLayoutParams();
        containerParams.width = balloonWidth;
        if (placement == Placement.Top) {
            // getHeight() is 0 until the balloon has been laid out, so Top needs a prior layout
            // pass. With a local top of 300, height 150 and margin 16, the top margin is
            // 300-150-16=134.
            containerParams.topMargin = targetRect.top - balloonContainer.getHeight() - balloonMargin;
        } else if (placement == Placement.Bottom) {
            // With a local bottom of 400 and margin 16, the balloon starts at 416.
            containerParams.topMargin = targetRect.bottom + balloonMargin;
        }

        // Reassigning the layout params requests a new layout, so the changed margins and sizes
        // take effect.
        targetRectView.setLayoutParams(targetRectParams);
        balloonContainer.setLayoutParams(containerParams);

        if (placement == Placement.Bottom || placement == Placement.Top) {
            balloonContainer.setVisibility(VISIBLE);
        } else {
            // Reached when placement is null, that is, when the attribute named no known
            // placement.
            balloonContainer.setVisibility(GONE);
        }
    }

    /**
     * This overload accepts styled text built in code, while the other takes a string resource id.
     */
    public void setMessageText(Spanned messageText) {

        messageTextView.setText(messageText);
    }

    /**
     * 吹き出しの表示位置.
     */
    public enum Placement {
        /**
         * 上
         */
        Top,
        /**
         * 下
         */
        Bottom,
    }

}
