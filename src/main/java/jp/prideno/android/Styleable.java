package jp.prideno.android;

/**
 * Attribute array of UserSettingCheckItemView: 0 the description, 1 the title
 * (res/values/attrs_lesson.xml).
 */
public final class Styleable {

    public static final int[] userSettingCheckItemViewAttrs = R.styleable.UserSettingCheckItemView;

    private Styleable() {
    }
}
