/*
 * Ties a numeric icon id to a drawable resource, and fromIconId turns an id back into its
 * constant.
 */
package jp.prideno.android.domain.valueobject;

import jp.prideno.android.R;

public enum UserIcon {

    // アイコン未設定の場合にも利用する
    Unknown(0, R.drawable.pic_thumb_guest),

    Male(1, R.drawable.pic_thumb_man),

    Female(2, R.drawable.pic_thumb_woman);


    private int iconId;

    private int resId;


    UserIcon(int iconId, int resId) {
        this.iconId = iconId;
        this.resId = resId;
    }

    /**
     * Scans the constants one by one; an id with no match, such as 7, returns Unknown, so the
     * guest picture is used instead of failing.
     */
    public static UserIcon fromIconId(int iconId) {
        for (UserIcon curr : values()) {
            if (iconId == curr.getIconId()) {
                return curr;
            }
        }
        return Unknown;
    }

    public int getIconId() {
        return iconId;
    }

    public int getResId() {
        return resId;
    }
}
