/*
 * Maps an integer ranking position to None or to one of three medal tiers, each with an image and
 * a text color resource. Only Gold and Silver have a medal image. Bronze takes the same fallback
 * image value and text color as None.
 */
package jp.prideno.android.domain.valueobject;

import jp.prideno.android.R;

/**
 * 週間ランキングの順位を表す。
 */
public enum WeeklyRank {

    None(-1),

    Gold(1),
    Silver(2),
    Bronze(3);


    /**
     * Marker that getImageResId returns when a rank has no drawable; hasImageResId tests against
     * it.
     */
    private static final int IMAGE_RESOURCE_NOT_DEFINED = -1;


    private final int rawId;


    WeeklyRank(int rawId) {
        this.rawId = rawId;
    }


    /**
     * Any position other than 1, 2 or 3, such as 0 or 4, falls through to None. Passing -1 returns
     * None by a direct match.
     */
    public static WeeklyRank get(int rawId) {
        for (WeeklyRank curr : values()) {
            if (curr.getRawId() == rawId) {
                return curr;
            }
        }
        // 該当する順位がない場合のデフォルト値
        return None;
    }


    /**
     * Bronze falls into the default branch along with None, so it has no image.
     */
    public int getImageResId() {
        switch (this) {
            case Gold: {
                return R.drawable.ico_medal_gold;
            }

            case Silver: {
                return R.drawable.ico_medal_silver;
            }

            default: {
                return IMAGE_RESOURCE_NOT_DEFINED;
            }
        }
    }

    public int getRawId() {
        return rawId;
    }

    public int getTextColorResId() {
        switch (this) {
            case Gold: {
                return R.color.status_ok;
            }
            case Silver: {
                return R.color.txt_point;
            }

            default: {
                return R.color.status_no;
            }
        }
    }

    public boolean hasImageResId() {
        return getImageResId() != IMAGE_RESOURCE_NOT_DEFINED;
    }
}
