/*
 * Converts a float ability score into one of nine ranks, and each rank supplies a display color
 * resource and a localized label. The static get picks the rank, and the two instance methods are
 * fixed lookups on the rank it returns. Any score below zero, including UNKNOWN_VALUE, ends at
 * Unknown.
 */
package jp.prideno.android.domain.valueobject;

import android.content.Context;

import jp.prideno.android.R;

public enum UserAbilityRank {

    Unknown,
    C,
    B,
    A1,
    A2,
    A3,
    S1,
    S2,
    S3;

    /**
     * Sentinel for a missing score; because it is negative, get(-1f) returns Unknown.
     */
    public static final float UNKNOWN_VALUE = -1f;

    /**
     * Tests thresholds from the highest down and returns the first one met, so each rank covers a
     * band closed below and open above. For example, 0.85 fails 1, 0.95 and 0.9, then passes 0.8
     * and gives A3. Scores above 1 stay S3. NaN fails every comparison, so it also yields Unknown.
     */
    public static UserAbilityRank get(float ability) {
        if (ability >= 1f) {
            return S3;
        }
        if (ability >= 0.95f) {
            return S2;
        }
        if (ability >= 0.9f) {
            return S1;
        }
        if (ability >= 0.8f) {
            return A3;
        }
        if (ability >= 0.7f) {
            return A2;
        }
        if (ability >= 0.6f) {
            return A1;
        }
        if (ability >= 0.5f) {
            return B;
        }
        // Zero itself is C; anything below it, such as -0.01, is Unknown.
        if (ability >= 0.0f) {
            return C;
        }
        return Unknown;
    }

    /**
     * Groups the ranks into four color tiers: Unknown is greyed out, C stands alone, B through A3
     * share one color and S1 through S3 share another.
     */
    public int getColorResourceId() {
        switch (this) {
            case Unknown:
            default: {
                return R.color.txt_greyout;
            }

            case C: {
                return R.color.status_no;
            }
            case B:
            case A1:
            case A2:
            case A3:
                return R.color.txt_point;

            case S1:
            case S2:
            case S3:
                return R.color.status_ok;
        }
    }

    /**
     * Reads the label through the given Context's string resources, so a live Context is required.
     */
    public String getText(Context context) {
        switch (this) {
            case S1:
                return context.getString(R.string.user_ability__rank_s1);
            case S2:
                return context.getString(R.string.user_ability__rank_s2);
            case S3:
                return context.getString(R.string.user_ability__rank_s3);
            case A1:
                return context.getString(R.string.user_ability__rank_a1);
            case A2:
                return context.getString(R.string.user_ability__rank_a2);
            case A3:
                return context.getString(R.string.user_ability__rank_a3);
            case B:
                return context.getString(R.string.user_ability__rank_b);
            case C:
                return context.getString(R.string.user_ability__rank_c);

            case Unknown:
            default: {
                return context.getString(R.string.user_ability__rank_unknown);
            }
        }
    }
}
