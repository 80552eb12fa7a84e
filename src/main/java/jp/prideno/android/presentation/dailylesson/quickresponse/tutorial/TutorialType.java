/*
 * Lists each quick-response tutorial with its message string and whether its panel is shown.
 * getFormattedText parses the message as HTML, then replaces each [[name]] marker with the bare
 * name carrying a SpeakerNameSpan, which draws it as a coloured label. getVisibility maps the flag
 * to VISIBLE or INVISIBLE, so a hidden panel still keeps its space.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.prideno.android.R;

/**
 * すばやく対応でのチュートリアルタイプ
 */
public enum TutorialType {
    PracticeMonologue(R.string.dailylesson_quickresponse_practice__monologue_tutorial, true),
    PracticeDialogue(R.string.dailylesson_quickresponse_practice__dialogue_tutorial, true),
    PracticeScene(R.string.dailylesson_quickresponse_practice__scene_tutorial, false),
    ExaminationMonologue(R.string.dailylesson_quickresponse_examination__monologue_tutorial, true),
    ExaminationDialogue(R.string.dailylesson_quickresponse_examination__dialogue_tutorial, true),
    ReviewMonologue(R.string.dailylesson_quickresponse_examination__monologue_tutorial, true),
    ReviewDialogue(R.string.dailylesson_quickresponse_review__dialogue_tutorial, true);

    private final int messageResId;
    private final boolean panelVisible;

    /**
     * Non-greedy, so two markers in one string match separately; group 1 is the text between the
     * brackets.
     */
    private static final Pattern BRACKET_PATTERN = Pattern.compile("\\[\\[(.*?)\\]\\]");

    TutorialType(int messageResId, boolean panelVisible) {
        this.messageResId = messageResId;
        this.panelVisible = panelVisible;
    }

    /**
     * 解説者の名前のPadded
     * @param name 解説者の名前
     */
    private Spannable buildSpeakerName(Context context, String name) {
        final SpannableString spannableString = new SpannableString(name);

        final Resources resources = context.getResources();
        final SpeakerNameSpan span = new SpeakerNameSpan(
                resources.getDimension(R.dimen.dailylesson_quickresponse__speaker_name_width),
                resources.getDimension(R.dimen.dailylesson_quickresponse__speaker_name_height),
                resources.getDimension(R.dimen.txt_x_small),
                ContextCompat.getColor(context, R.color.txt_white),
                ContextCompat.getColor(context, R.color.brand_main)
        );
        // The span covers the whole name; since getSize ignores text length, every name takes the
        // same width.
        spannableString.setSpan(span, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * チュートリアルの表示
     */
    public int getVisibility() {
        return panelVisible ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * 色変更付きテキスト
     */
    public CharSequence getFormattedText(Context context) {
        // HTML tags turn into styles first; the [[ ]] markers are plain text and survive.
        final Spanned original = Html.fromHtml(context.getString(messageResId));
        final SpannableStringBuilder builder = new SpannableStringBuilder(original);
        final Matcher matcher = BRACKET_PATTERN.matcher(builder.toString());

        while (matcher.find()) {
            final Spannable name = buildSpeakerName(context, matcher.group(1));
            // Replaces "[[ab]]" (6 characters) with "ab" plus its span, so everything after it
            // moves 4 positions to the left.
            builder.replace(matcher.start(), matcher.start() + matcher.group().length(), name);
            // The search restarts on the new text because positions have moved. Each pass shortens
            // the text by four characters, so the loop ends.
            matcher.reset(builder.toString());
        }

        return builder;
    }
}
