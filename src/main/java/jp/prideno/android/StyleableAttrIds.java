package jp.prideno.android;

/**
 * Attribute sets of the app's custom views, in the index order the views read them (each array
 * is in ascending id order, as obtainStyledAttributes requires).
 */
public final class StyleableAttrIds {

    private StyleableAttrIds() {
    }

    /** 0 inner panel radius, 1 panel layout, 2 time format. */
    public static final int[] studyTargetPanelView = {
            R.attr.studyTargetPanelInnerPanelRadius,
            R.attr.studyTargetPanelLayout,
            R.attr.studyTargetPanelTimeFormat,
    };

    /** 0 study times shown. */
    public static final int[] weekStudyGraphViewAttrs = {
            R.attr.weekStudyGraphStudyTimeVisible,
    };

    /** 0 balloon margin, 1 balloon width, 2 placement, 3 message text size. */
    public static final int[] BalloonTutorialView = {
            R.attr.balloonTutorialBalloonMargin,
            R.attr.balloonTutorialBalloonWidth,
            R.attr.balloonTutorialPlacement,
            R.attr.balloonTutorialMessageTextSize,
    };

    /** 0 tap sound. */
    public static final int[] button = {
            R.attr.buttonTapSound,
    };

    /** 0 empty color, 1 progress color, 2 stroke width. */
    public static final int[] circleProgressView = {
            R.attr.circleProgressEmptyColor,
            R.attr.circleProgressProgressColor,
            R.attr.circleProgressStrokeWidth,
    };

    /** 0 label text. */
    public static final int[] commentaryMovieLinkView = {
            R.attr.commentaryMovieLinkText,
    };
}
