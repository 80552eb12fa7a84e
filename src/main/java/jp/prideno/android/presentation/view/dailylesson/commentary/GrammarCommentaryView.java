/*
 * Fills an inner container with views built in code from a list of grammar commentaries, or hides
 * itself when the list is null or empty. For each commentary, in order, it adds: English grammar
 * text when present, then Japanese grammar text, an indented divider when grammar is followed by
 * commentary or a movie, a subtitle with the commentary text, and a movie link. A full-width
 * divider goes between commentaries but not after the last one. The English text is built as HTML
 * from sentences, with important ones wrapped in a format string resource, and paragraphs are
 * joined with a break resource. initView caches the spacing values that every add method reads.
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
import jp.prideno.android.domain.entity.GrammarCommentary;
import jp.prideno.android.domain.valueobject.GrammarSentence;
import jp.prideno.android.presentation.view.CommentaryMovieLinkView;

public class GrammarCommentaryView extends LinearLayout {

    /**
     * Receives the movie reference id of the link that was tapped; addMovieLink requires a
     * listener whenever an id is present.
     */
    public interface OnCommentaryMovieClickListener {
        void onMovieClick(String movieReferenceId);
    }

    private LinearLayout container;

    /**
     * padding, margin and marginSmall are read once in initView; every add method below depends on
     * them having been set.
     */
    private int padding;

    private int margin;

    private int marginSmall;

    public GrammarCommentaryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * Differs from addDivider only in its margins: it is indented by margin on the left and spaced
     * by marginSmall above, to separate parts within one commentary.
     */
    private void addIndentedDivider() {
        int height = getResources().getDimensionPixelSize(R.dimen.line_width);

        View divider = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.setMargins(margin, marginSmall, 0, 0);
        divider.setLayoutParams(layoutParams);
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_sub));

        container.addView(divider);
    }

    /**
     * A full-width divider spaced by margin above, used between two commentaries.
     */
    private void addDivider() {
        int height = getResources().getDimensionPixelSize(R.dimen.line_width);

        View divider = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.setMargins(0, margin, 0, 0);
        divider.setLayoutParams(layoutParams);
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.line_sub));

        container.addView(divider);
    }

    /**
     * A fixed-size label that setUpCommentary places just before each commentary text.
     */
    private void addSubtitle() {
        int width = getResources().getDimensionPixelSize(R.dimen.dailylesson_conversation_check_grammar_commentary__subtitle_width);
        int height = getResources().getDimensionPixelSize(R.dimen.dailylesson_conversation_check_grammar_commentary__subtitle_height);

        TextView subtitleView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.setMargins(margin, marginSmall, 0, 0);
        subtitleView.setLayoutParams(layoutParams);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt_x_small));
        subtitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_white));
        subtitleView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_brand_sub));
        subtitleView.setText(getResources().getString(R.string.dailylesson_conversation_check_grammar_commentary__subtitle));

        container.addView(subtitleView);
    }

    /**
     * Joins sentence bodies with single spaces and wraps important ones in the bold format
     * resource. For example, bodies "I" and "run" with only "run" important give "I " followed by
     * the formatted "run". An empty list gives an empty string, and a null list throws.
     */
    private String buildSentenceText(List<GrammarSentence> sentences) {
        StringBuilder text = new StringBuilder();

        int lastIndex = sentences.size() - 1;
        int i = 0;
        for (GrammarSentence sentence : sentences) {
            if (sentence.isImportant()) {
                text.append(getResources().getString(R.string.dailylesson_conversation_check_grammar_commentary__text_color_bold_format, sentence.getBody()));
            } else {
                text.append(sentence.getBody());
            }

            if (i != lastIndex) {
                text.append(" ");
            }

            i++;
        }

        return text.toString();
    }

    /**
     * Each inner list is joined by buildSentenceText, and the break resource is placed between
     * paragraphs only, so two paragraphs give A + br + B.
     */
    private String buildParagraphsText(List<List<GrammarSentence>> sentenceList) {
        StringBuilder text = new StringBuilder();

        int lastIndex = sentenceList.size() - 1;
        String brText = getResources().getString(R.string.dailylesson_conversation_check_grammar_commentary__html_br);

        for (int i = 0; i < sentenceList.size(); i++) {
            List<GrammarSentence> sentences = sentenceList.get(i);
            text.append(buildSentenceText(sentences));

            if (i != lastIndex) {
                text.append(brText);
            }
        }

        return text.toString();
    }

    /**
     * Inflating with this as the root attaches the layout's views directly to this view, which is
     * why findViewById can find the container.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_grammar_commentary, this);

        container = (LinearLayout) findViewById(R.id.container);

        padding = getResources().getDimensionPixelSize(R.dimen.padding);
        margin = getResources().getDimensionPixelSize(R.dimen.margin);
        marginSmall = getResources().getDimensionPixelSize(R.dimen.margin_small);
    }

    /**
     * Skipped for null or empty text. When there is no English grammar above it, the Japanese text
     * is bold in the main colour; otherwise it uses the sub colour.
     */
    private void addGrammarText(String grammarText, boolean hasEnglishGrammars) {
        if (TextUtils.isEmpty(grammarText)) {
            return;
        }

        TextView grammarTextView = new TextView(getContext());
        grammarTextView.setPadding(padding, 0, padding, 0);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, margin, 0, 0);
        grammarTextView.setLayoutParams(layoutParams);

        if (!hasEnglishGrammars) {
            // 日本語しかない場合には太字
            grammarTextView.setTypeface(Typeface.DEFAULT_BOLD);
            grammarTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_main));
        } else {
            grammarTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_sub));
        }

        grammarTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt_small));
        grammarTextView.setLineSpacing(0, 1.2f);
        grammarTextView.setText(grammarText);

        container.addView(grammarTextView);
    }

    /**
     * Paragraphs are preferred whenever they are non-null and non-empty; otherwise the flat
     * sentence list is used, so it must be non-null in that case. Both are parsed with
     * Html.fromHtml, so the format and break resources take effect as markup.
     */
    private void addEnglishGrammars(boolean hasEnglishGrammars, List<GrammarSentence> grammarSentences, List<List<GrammarSentence>> grammarParagraphs) {
        if (!hasEnglishGrammars) {
            return;
        }

        TextView englishGrammarsTextView = new TextView(getContext());
        englishGrammarsTextView.setPadding(padding, 0, padding, 0);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, margin, 0, 0);
        englishGrammarsTextView.setLayoutParams(layoutParams);
        englishGrammarsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt_large));
        englishGrammarsTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_main));
        englishGrammarsTextView.setLineSpacing(0, 1.2f);

        if (grammarParagraphs != null && grammarParagraphs.size() > 0) {
            englishGrammarsTextView.setText(Html.fromHtml(buildParagraphsText(grammarParagraphs)));
        } else {
            englishGrammarsTextView.setText(Html.fromHtml(buildSentenceText(grammarSentences)));
        }

        container.addView(englishGrammarsTextView);
    }

    /**
     * Adds nothing for an empty id. A non-empty id with a null listener throws AssertionError here
     * rather than failing later on tap.
     */
    private void addMovieLink(final String grammarMovieReferenceId, final OnCommentaryMovieClickListener onCommentaryMovieClickListener) {
        if (TextUtils.isEmpty(grammarMovieReferenceId)) {
            return;
        }

        if (onCommentaryMovieClickListener == null) {
            throw new AssertionError("onCommentaryMovieClickListener must be non-null");
        }

        CommentaryMovieLinkView movieLinkView = new CommentaryMovieLinkView(getContext());
        movieLinkView.setPadding(padding, 0, padding, 0);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, marginSmall, 0, 0);
        movieLinkView.setLayoutParams(layoutParams);
        movieLinkView.setMovieText(getResources().getString(R.string.dailylesson_conversation_check_commentary__grammar_movie_text));
        // The id and the listener are captured as finals, so each link reports its own
        // commentary's id.
        movieLinkView.setOnClickPlayMovie(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onCommentaryMovieClickListener.onMovieClick(grammarMovieReferenceId);
            }
        });

        container.addView(movieLinkView);
    }

    /**
     * Adds the subtitle and then the text, only when the commentary text is non-empty; neither is
     * added otherwise.
     */
    private void setUpCommentary(String commentaryText) {
        if (TextUtils.isEmpty(commentaryText)) {
            return;
        }

        addSubtitle();

        TextView commentaryTextView = new TextView(getContext());
        commentaryTextView.setPadding(padding, 0, padding, 0);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, marginSmall, 0, 0);
        commentaryTextView.setLayoutParams(layoutParams);
        commentaryTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt_medium));
        commentaryTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_main));
        commentaryTextView.setLineSpacing(0, 1.2f);
        commentaryTextView.setText(commentaryText);

        container.addView(commentaryTextView);
    }

    /**
     * Views are appended to the container in list order, so the order of calls inside the loop
     * sets the on-screen order.
     */
    public void setCommentaries(List<GrammarCommentary> commentaries, final OnCommentaryMovieClickListener onCommentaryMovieClickListener) {
        if (commentaries == null || commentaries.size() == 0) {
            setVisibility(GONE);
            return;
        }

        int lastIndex = commentaries.size() - 1;
        for (int i = 0; i < commentaries.size(); i++) {
            GrammarCommentary commentary = commentaries.get(i);

            // 英語の対応する文法を表示
            addEnglishGrammars(commentary.hasEnglishGrammars(), commentary.getGrammarSentences(), commentary.getGrammarSentencesList());

            // 日本語の文法説明
            addGrammarText(commentary.getGrammarJapanese(), commentary.hasEnglishGrammars());

            // 文法要素があり、解説か動画もあれば区切り線を入れる
            if (commentary.hasGrammars() && (commentary.hasCommentary() || commentary.hasMovie())) {
                // Placed after the grammar views and before the commentary and movie views, so it
                // appears only between those two groups.
                addIndentedDivider();
            }

            // 解説を表示
            setUpCommentary(commentary.getCommentary());

            // 文法ムービーを表示
            addMovieLink(commentary.getMovieReferenceId(), onCommentaryMovieClickListener);

            // 最後以外のコメンタリーの最後には区切り線を入れる
            if (i != lastIndex) {
                addDivider();
            }
        }
    }
}
