/*
 * Lists six liaison training kinds, each with a two-letter tag, and turns each kind into localized
 * display text through an Android Context. get maps a tag back to a constant. The two name methods
 * pick one string resource per constant, and the title, short title and explanation methods pass
 * those names into format resources. getImageResId gives the same drawable for every kind.
 */
package jp.prideno.android.domain.valueobject;

import android.content.Context;

import jp.prideno.android.R;

public enum LiaisonTrainingType {
    Linking("li"),
    Elision("dr"),
    Assimilation("as"),
    Contraction("sh"),
    Reduction("we"),
    Transformation("ch");

    /**
     * The tag is matched exactly and case-sensitively by get.
     */
    private String tag;
    LiaisonTrainingType(String tag) {
        this.tag = tag;
    }

    /**
     * Checks the tags of the first five constants in order. Any other string, such as "xx" or the
     * empty string, returns Transformation instead of failing. A null tag throws
     * NullPointerException at tag.equals.
     */
    public static LiaisonTrainingType get(String tag) {
        if (tag.equals(Linking.getTag())) {
            return Linking;
        } else if (tag.equals(Elision.getTag())) {
            return Elision;
        } else if (tag.equals(Assimilation.getTag())) {
            return Assimilation;
        } else if (tag.equals(Contraction.getTag())) {
            return Contraction;
        } else if (tag.equals(Reduction.getTag())) {
            return Reduction;
        } else {
            return Transformation;
        }
    }

    public String getAbilityEasyName(Context context) {
        // The default branch is merged with Transformation, so a constant added later without its
        // own case would show Transformation's text.
        switch (this) {
            case Linking:
                return context.getString(R.string.listeningplus_liaison_training_opening__ability_easy_name_linking);

            case Elision:
                return context.getString(R.string.listeningplus_liaison_training_opening__ability_easy_name_elision);

            case Assimilation:
                return context.getString(R.string.listeningplus_liaison_training_opening__ability_easy_name_assimilation);

            case Contraction:
                return context.getString(R.string.listeningplus_liaison_training_opening__ability_easy_name_contraction);

            case Reduction:
                return context.getString(R.string.listeningplus_liaison_training_opening__ability_easy_name_reduction);

            case Transformation:
            default:
                return context.getString(R.string.listeningplus_liaison_training_opening__ability_easy_name_transformation);
        }
    }

    public String getAbilityName(Context context) {
        // Follows the same per-constant pattern as getAbilityEasyName, with the same fallback to
        // Transformation.
        switch (this) {
            case Linking:
                return context.getString(R.string.listeningplus_liaison_training_opening__ability_name_linking);

            case Elision:
                return context.getString(R.string.listeningplus_liaison_training_opening__ability_name_elision);

            case Assimilation:
                return context.getString(R.string.listeningplus_liaison_training_opening__ability_name_assimilation);

            case Contraction:
                return context.getString(R.string.listeningplus_liaison_training_opening__ability_name_contraction);

            case Reduction:
                return context.getString(R.string.listeningplus_liaison_training_opening__ability_name_reduction);

            case Transformation:
            default:
                return context.getString(R.string.listeningplus_liaison_training_opening__ability_name_transformation);
        }
    }

    public String getExplanation(Context context) {
        // The format resource gets the full ability name as its only argument.
        return context.getString(
                R.string.listeningplus_liaison_training_opening__explanation_format,
                getAbilityName(context)
        );
    }

    public int getImageResId() {
        // Returns one shared drawable whatever the constant.
        return R.drawable.ico_mydrill_dictation;
    }

    public String getShortTitle(Context context) {
        // Builds on the easy name rather than the full ability name.
        return context.getString(
                R.string.listeningplus_liaison_training_opening__short_title_format,
                getAbilityEasyName(context)
        );
    }

    public String getTag() {
        return tag;
    }

    public String getTitle(Context context) {
        // Passes two arguments, the full ability name first and the easy name second, so the
        // format resource's placeholders must follow that order.
        return context.getString(
                R.string.listeningplus_liaison_training_opening__title_format,
                getAbilityName(context),
                getAbilityEasyName(context)
        );
    }
}
