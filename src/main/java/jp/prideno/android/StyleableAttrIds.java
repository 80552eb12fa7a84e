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
}
