/*
 * Builds a stacked list of views for a list of important expressions inside a container inflated
 * from a layout. For each entry, setExpressions appends these views in order: the English sentence
 * text, the Japanese text, an optional section divider, a subtitle with commentary text, a movie
 * link, and a divider before the next entry. initView, called from the constructor, must run first
 * because every add method writes into container and reads the pixel sizes it caches. English text
 * is built as an HTML string in which important sentences pass through a format resource and
 * sentence groups are joined by a break-tag resource.
 */
package jp.prideno.android.presentation.view.dailylesson.commentary;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.domain.entity.ImportantExpression;
import jp.prideno.android.domain.valueobject.ExpressionSentence;
import jp.prideno.android.presentation.view.CommentaryMovieLinkView;

public class ImportantExpressionView extends LinearLayout {
    /**
     * Parent of every dynamically added view; it is assigned in initView, so it is non-null only
     * once the constructor has returned.
     */
    private LinearLayout container;
    /**
     * Horizontal inset for text and link views, read once in initView together with the two
     * margins below.
     */
    private int padding;
    private int margin;
    private int marginSmall;

    public ImportantExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Draws a full-width line indented on the left by margin with a small top gap. It separates an
     * entry's header text from its commentary or movie and differs from addDivider only in its
     * margins.
     */
    private void addSectionDivider() {
        int height = getResources().getDimensionPixelSize(R.dimen.line_width);
        View line = new View(getContext());
        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(margin, marginSmall, 0, 0);
        line.setLayoutParams(params);
        line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_sub));
        container.addView(line);
    }

    /**
     * Draws an unindented line with a full top margin, used only between consecutive entries.
     */
    private void addDivider() {
        int height = getResources().getDimensionPixelSize(R.dimen.line_width);
        View line = new View(getContext());
        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(0, margin, 0, 0);
        line.setLayoutParams(params);
        line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_sub));
        container.addView(line);
    }

    /**
     * Fixed-size coloured label placed just before the commentary text; setUpCommentary is its
     * only caller, so it never appears without commentary.
     */
    private void addSubtitle() {
        int width = getResources()
                .getDimensionPixelSize(R.dimen.dailylesson_conversation_check_important_expression__subtitle_width);
        int height = getResources()
                .getDimensionPixelSize(R.dimen.dailylesson_conversation_check_important_expression__subtitle_height);
        TextView subtitle = new TextView(getContext());
        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(width, height);
        params.setMargins(margin, marginSmall, 0, 0);
        subtitle.setLayoutParams(params);
        subtitle.setGravity(Gravity.CENTER);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX
                , getResources().getDimensionPixelSize(R.dimen.txt_x_small));
        subtitle.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_white));
        subtitle.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_brand_sub));
        subtitle.setText(getResources()
                .getString(R.string.dailylesson_conversation_check_important_expression__subtitle));
        container.addView(subtitle);
    }

    /**
     * Joins the sentence bodies with single spaces and wraps each important body in the
     * bold-format resource. Bodies "I", "see", "you" with "see" important give "I " +
     * format("see") + " you". The result is meant for Html.fromHtml; an empty list yields "".
     */
    private String buildSentenceText(List<ExpressionSentence> sentences) {
        StringBuilder textBuilder = new StringBuilder();
        int sentenceLength = sentences.size();
        for (int j = 0; j < sentenceLength; j++) {
            ExpressionSentence sentence = sentences.get(j);
            if (sentence.isImportant()) {
                textBuilder.append(getResources()
                        .getString(R.string.dailylesson_conversation_check_important_expression__text_color_bold_format
                                , sentence.getBody()));
            } else {
                textBuilder.append(sentence.getBody());
            }
            // Adding a space only between sentences keeps a trailing space off the end of the
            // line.
            if (j != sentenceLength - 1) {
                textBuilder.append(" ");
            }
        }
        return textBuilder.toString();
    }

    /**
     * Builds each sentence group with buildSentenceText and puts the break-tag resource between
     * groups, not after the last one. Three groups give g1 + br + g2 + br + g3, so each group
     * renders on its own line.
     */
    private String buildHtmlText(List<List<ExpressionSentence>> expressionSentencesList) {
        StringBuilder textBuilder = new StringBuilder();
        // Manual index, because the for-each loop gives no position for the last-group check.
        int i = 0;
        int length = expressionSentencesList.size();
        String htmlBrTag = getResources()
                .getString(R.string.dailylesson_conversation_check_important_expression__html_br);
        for (List<ExpressionSentence> expressionSentences : expressionSentencesList) {
            textBuilder.append(buildSentenceText(expressionSentences));
            if (i != length - 1) {
                textBuilder.append(htmlBrTag);
            }
            i++;
        }
        return textBuilder.toString();
    }

    /**
     * Inflates the layout into this view and then looks up the inner container, so the layout must
     * contain a LinearLayout with id container.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_important_expression, this);
        container = (LinearLayout) findViewById(R.id.container);

        // ディメンション値
        padding = getResources().getDimensionPixelSize(R.dimen.padding);
        margin = getResources().getDimensionPixelSize(R.dimen.margin);
        marginSmall = getResources().getDimensionPixelSize(R.dimen.margin_small);
    }

    /**
     * Skipped for null or empty text. hasExpressions sets the style: with no English line above
     * it, the Japanese is the headline (bold, main colour); with one, it is secondary (sub colour,
     * regular weight).
     */
    private void addJapaneseText(String japanese, final boolean hasExpressions) {
        if (TextUtils.isEmpty(japanese)) {
            return;
        }
        final TextView japaneseTextView = new TextView(getContext());
        japaneseTextView.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, margin, 0, 0);
        japaneseTextView.setLayoutParams(params);
        if (!hasExpressions) {
            japaneseTextView.setTypeface(Typeface.DEFAULT_BOLD);
            japaneseTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_main));
        } else {
            japaneseTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_sub));
        }
        japaneseTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX
                , getResources().getDimensionPixelSize(R.dimen.txt_small));
        // No extra spacing, with a 1.2 line-height multiplier; the English and commentary views
        // use the same value.
        japaneseTextView.setLineSpacing(0, 1.2f);
        japaneseTextView.setText(japanese);
        container.addView(japaneseTextView);
    }

    /**
     * Adds nothing unless hasExpressions. A non-empty grouped list wins and renders as multiple
     * lines; otherwise the flat list is used, and it must then be non-null because
     * buildSentenceText calls size() on it.
     */
    private void addEnglishSentences(boolean hasExpressions, List<ExpressionSentence> expressionSentences, List<List<ExpressionSentence>> movieTimecodesEnglishExpressionSentencesList) {
        if (!hasExpressions) {
            return;
        }

        final TextView englishTextView = new TextView(getContext());
        englishTextView.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, margin, 0, 0);
        englishTextView.setLayoutParams(params);
        englishTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX
                , getResources().getDimensionPixelSize(R.dimen.txt_large));
        englishTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_main));
        englishTextView.setLineSpacing(0, 1.2f);
        if (movieTimecodesEnglishExpressionSentencesList != null
                && movieTimecodesEnglishExpressionSentencesList.size() > 0) {
            englishTextView.setText(Html.fromHtml(buildHtmlText(movieTimecodesEnglishExpressionSentencesList)));
        } else {
            englishTextView.setText(Html.fromHtml(buildSentenceText(expressionSentences)));
        }
        container.addView(englishTextView);
    }

    /**
     * Adds nothing for a null or empty id. With an id but a null listener it throws
     * AssertionError, so a caller may pass a null listener only if no entry carries a movie id.
     */
    private void addMovieLink(String movieReferenceId,
                              final OnCommentaryMovieClickListener onCommentaryMovieClickListener) {
        if (TextUtils.isEmpty(movieReferenceId)) {
            return;
        }
        if (onCommentaryMovieClickListener == null) {
            throw new AssertionError("onCommentaryMovieClickListener must be non-null");
        }
        final CommentaryMovieLinkView commentaryMovieLinkView = new CommentaryMovieLinkView(getContext());
        commentaryMovieLinkView.setPadding(padding, 0, padding, 0);

        LinearLayout.LayoutParams paramsMovieLink = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsMovieLink.setMargins(0, marginSmall, 0, 0);
        commentaryMovieLinkView.setLayoutParams(paramsMovieLink);
        commentaryMovieLinkView
                .setMovieText(getResources()
                        .getString(R.string.dailylesson_conversation_check_commentary__movie_text));

        commentaryMovieLinkView
                .setOnClickPlayMovie(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the id captured for this entry, so each link identifies its own
                        // movie.
                        onCommentaryMovieClickListener.onMovieClick(movieReferenceId);
                    }
                });
        container.addView(commentaryMovieLinkView);
    }

    /**
     * Returns before adding the subtitle when there is no commentary, so the subtitle and text are
     * added together or not at all.
     */
    private void setUpCommentary(String commentary) {
        if (TextUtils.isEmpty(commentary)) {
            return;
        }
        addSubtitle();
        TextView commentaryTextView = new TextView(getContext());
        commentaryTextView.setPadding(padding, 0, padding, 0);

        LinearLayout.LayoutParams paramsCommentary = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsCommentary.setMargins(0, marginSmall, 0, 0);
        commentaryTextView.setLayoutParams(paramsCommentary);
        commentaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX
                , getResources().getDimensionPixelSize(R.dimen.txt_medium));
        commentaryTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_main));
        commentaryTextView.setLineSpacing(0, 1.2f);
        commentaryTextView.setText(commentary);
        container.addView(commentaryTextView);
    }

    /**
     * 重要表現を全てセットする。
     */
    public void setExpressions(List<ImportantExpression> expressions,
                               OnCommentaryMovieClickListener onCommentaryMovieClickListener) {
        // 表示する重要表現がないとき、ナビゲーションも棒線も出さず非表示。
        if (expressions == null || expressions.size() == 0) {
            // GONE hides the view and frees its layout space, so an empty list leaves no gap.
            setVisibility(GONE);
            return;
        }
        // Views are appended to container; nothing is removed, so each call adds to whatever
        // earlier calls built.
        for (int i = 0; i < expressions.size(); i++) {
            ImportantExpression importantExpression = expressions.get(i);
            // The English line goes first so that the Japanese line added next sits beneath it.
            addEnglishSentences(importantExpression.hasEnglishExpressions()
                    , importantExpression.getExpressionSentences()
                    , importantExpression.getExpressionSentencesList());
            addJapaneseText(importantExpression.getExpressionJapanese()
                    , importantExpression.hasEnglishExpressions());

            // The section divider is added only when the entry has a header and something follows
            // it. This keeps a lone line from appearing under an entry that has header text only.
            if (importantExpression.hasExpressions() && (importantExpression.hasCommentary()
                    || importantExpression.hasMovie())) {
                // セクション毎に走る、水平仕切り線。
                addSectionDivider();
            }
            setUpCommentary(importantExpression.getCommentary());
            addMovieLink(importantExpression.getMovieReferenceId(), onCommentaryMovieClickListener);
            // No divider after the final entry, so the list ends without a trailing line.
            if (i != expressions.size() - 1) {
                addDivider();
            }
        }
    }

    /**
     * CommentaryMovieLinkViewの動画再生アクションのコールバックリスナー。
     */
    public interface OnCommentaryMovieClickListener {
        /**
         * コメンタリー動画のクリック
         */
        void onMovieClick(String movieReferenceId);
    }
}
