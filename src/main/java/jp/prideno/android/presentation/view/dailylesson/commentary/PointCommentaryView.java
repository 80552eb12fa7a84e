/*
 * Renders a list of point commentaries as stacked views inside a container inflated from a layout.
 * For each commentary, setCommentaries appends these views in order: an HTML title built from
 * header English sentence groups, the Japanese header, an optional section divider, a subtitle
 * with body text, a movie link, and a divider before the next entry. initView, run from the
 * constructor, sets the container and cached pixel sizes that every add method depends on. Titles
 * mark important sentences with a bold-format resource and join sentence groups with a break-tag
 * resource.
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
import jp.prideno.android.domain.valueobject.HeaderEnglishSentence;
import jp.prideno.android.domain.valueobject.PointCommentary;
import jp.prideno.android.presentation.view.CommentaryMovieLinkView;

public class PointCommentaryView extends LinearLayout {
    /**
     * Parent of every dynamically added view; it is assigned in initView before any add method can
     * run.
     */
    private LinearLayout container;
    /**
     * Horizontal inset for text and link views; it and both margins are read once in initView.
     */
    private int padding;
    private int margin;
    private int marginSmall;

    public PointCommentaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Indented full-width line placed between a commentary's header and its body or movie; its top
     * margin is the full margin value.
     */
    private void addSectionDivider() {
        int height = getResources().getDimensionPixelSize(R.dimen.line_width);
        View line = new View(getContext());
        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(margin, margin, 0, 0);
        line.setLayoutParams(params);
        line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_sub));
        container.addView(line);
    }

    /**
     * Unindented line with a full top margin, used only between consecutive commentaries.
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
     * Fixed-size coloured label drawn just before the body text; setUpBody is its only caller, so
     * it never appears without a body.
     */
    private void addSubtitle() {
        int width = getResources()
                .getDimensionPixelSize(R.dimen.dailylesson_conversation_check_point_commentary__subtitle_width);
        int height = getResources()
                .getDimensionPixelSize(R.dimen.dailylesson_conversation_check_point_commentary__subtitle_height);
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
                .getString(R.string.dailylesson_conversation_check_point_commentary__subtitle));
        container.addView(subtitle);
    }

    /**
     * Joins the sentence bodies with single spaces and wraps important ones in the bold-format
     * resource. Bodies "A", "B" with "B" important give "A " + format("B"). An empty list yields
     * "", and the result is HTML.
     */
    private String buildBodyText(List<HeaderEnglishSentence> headerEnglishSentences) {
        StringBuilder textBuilder = new StringBuilder();
        int sentenceLength = headerEnglishSentences.size();
        for (int j = 0; j < sentenceLength; j++) {
            HeaderEnglishSentence sentence = headerEnglishSentences.get(j);
            if (sentence.isImportant()) {
                textBuilder.append(getResources()
                        .getString(R.string.dailylesson_conversation_check_point_commentary__text_color_bold_format
                                , sentence.getBody()));
            } else {
                textBuilder.append(sentence.getBody());
            }
            // Adding a space only between sentences keeps the line free of a trailing space.
            if (j != sentenceLength - 1) {
                textBuilder.append(" ");
            }
        }
        return textBuilder.toString();
    }

    /**
     * Builds each group with buildBodyText and places the break-tag resource between groups only.
     * Two groups give g1 + br + g2, rendered on two lines.
     */
    private String buildHtmlText(List<List<HeaderEnglishSentence>> headerEnglishSentencesList) {
        StringBuilder textBuilder = new StringBuilder();
        // Manual index, because the for-each loop gives no position for the last-group check.
        int i = 0;
        int length = headerEnglishSentencesList.size();
        String htmlBrTag = getResources()
                .getString(R.string.dailylesson_conversation_check_point_commentary__html_br);
        for (List<HeaderEnglishSentence> headerEnglishSentences : headerEnglishSentencesList) {
            textBuilder.append(buildBodyText(headerEnglishSentences));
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
        LayoutInflater.from(getContext()).inflate(R.layout.view_point_commentary, this);
        container = (LinearLayout) findViewById(R.id.container);

        // ディメンション値
        padding = getResources().getDimensionPixelSize(R.dimen.padding);
        margin = getResources().getDimensionPixelSize(R.dimen.margin);
        marginSmall = getResources().getDimensionPixelSize(R.dimen.margin_small);
    }

    /**
     * Adds nothing for an empty or null id. With an id but a null listener it throws
     * AssertionError, so a null listener is allowed only when no commentary has a movie.
     */
    private void addMovieLink(String movieReferenceId, final OnCommentaryMovieClickListener
            onCommentaryMovieClickListener) {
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
                .setOnClickPlayMovie(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the id captured for this commentary, so each link identifies its
                        // own movie.
                        onCommentaryMovieClickListener.onMovieClick(movieReferenceId);
                    }
                });
        container.addView(commentaryMovieLinkView);
    }

    /**
     * Skipped for empty text. Without English sentences the Japanese header is the headline, in
     * bold main colour; with them, it is shown beneath in the sub colour.
     */
    private void addJapaneseText(String japanese, final boolean hasEnglishSentences) {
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
        if (!hasEnglishSentences) {
            japaneseTextView.setTypeface(Typeface.DEFAULT_BOLD);
            japaneseTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_main));
        } else {
            japaneseTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_sub));
        }
        japaneseTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX
                , getResources().getDimensionPixelSize(R.dimen.txt_small));
        japaneseTextView.setLineSpacing(0, 1.2f);
        japaneseTextView.setText(japanese);
        container.addView(japaneseTextView);
    }

    /**
     * Returns without adding anything for a null or empty list. Otherwise the whole list becomes
     * one large HTML title, one line per sentence group.
     */
    private void setUpTitle(List<List<HeaderEnglishSentence>> headerEnglishSentencesList) {
        if (headerEnglishSentencesList == null || headerEnglishSentencesList.size() == 0) {
            return;
        }
        TextView titleTextView = new TextView(getContext());
        titleTextView.setPadding(padding, 0, padding, 0);

        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTitle.setMargins(0, margin, 0, 0);
        titleTextView.setLayoutParams(paramsTitle);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX
                , getResources().getDimensionPixelSize(R.dimen.txt_large));
        titleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_main));
        titleTextView.setLineSpacing(0, 1.2f);

        titleTextView.setText(Html.fromHtml(buildHtmlText(headerEnglishSentencesList)));
        container.addView(titleTextView);
    }

    /**
     * ポイントのコメンタリーを全てセットする。
     */
    public void setCommentaries(List<PointCommentary> commentaries,
                                OnCommentaryMovieClickListener onCommentaryMovieClickListener) {
        // 表示するコメンタリーがないとき、ナビゲーションも棒線も出さず非表示。
        if (commentaries == null || commentaries.size() == 0) {
            // GONE removes the view from layout entirely, so an empty list leaves no gap or
            // divider.
            setVisibility(GONE);
            return;
        }
        // Views are appended to container without removing earlier ones, so each call adds to what
        // is already there.
        for (int i = 0; i < commentaries.size(); i++) {
            PointCommentary commentary = commentaries.get(i);
            setUpTitle(commentary.getHeaderEnglishSentencesList());
            addJapaneseText(commentary.getHeaderJapanese(), commentary.hasheaderEnglishSentences());

            // The section divider is added only when the commentary has a header and a body or
            // movie follows, so no line dangles under a header-only entry.
            if (commentary.hasHeaders() && (commentary.hasBody()
                    || commentary.hasMovie())) {
                // セクション毎に走る、水平仕切り線。
                addSectionDivider();
            }

            setUpBody(commentary.getBody());
            addMovieLink(commentary.getMovieReferenceId(), onCommentaryMovieClickListener);
            // Skipping the divider after the final commentary keeps the list from ending with a
            // line.
            if (i != commentaries.size() - 1) {
                addDivider();
            }
        }
    }

    /**
     * Adds the subtitle and body text together, or nothing when the body is null or empty. Because
     * it is public, direct calls append to container outside the setCommentaries order.
     */
    public void setUpBody(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        addSubtitle();
        TextView bodyTextView = new TextView(getContext());
        bodyTextView.setPadding(padding, 0, padding, 0);

        LinearLayout.LayoutParams paramsBody = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsBody.setMargins(0, marginSmall, 0, 0);
        bodyTextView.setLayoutParams(paramsBody);

        bodyTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_main));
        bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX
                , getResources().getDimensionPixelSize(R.dimen.txt_medium));
        bodyTextView.setLineSpacing(0, 1.2f);
        bodyTextView.setText(body);
        container.addView(bodyTextView);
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
