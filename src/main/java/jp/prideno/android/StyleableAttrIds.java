package jp.prideno.android;

/**
 * Attribute arrays that the custom views pass to obtainStyledAttributes. Each array lists its
 * attributes in the order the view reads them by index (res/values/attrs_lesson.xml).
 */
public final class StyleableAttrIds {

    public static final int[] button = R.styleable.PrideNoButton;
    public static final int[] circleProgressView = R.styleable.CircleProgressView;
    public static final int[] BalloonTutorialView = R.styleable.BalloonTutorialView;
    public static final int[] commentaryMovieLinkView = R.styleable.CommentaryMovieLinkView;
    public static final int[] studyTargetPanelView = R.styleable.StudyTargetPanelView;
    public static final int[] weekStudyGraphViewAttrs = R.styleable.WeekStudyGraphView;

    private StyleableAttrIds() {
    }
}
