/*
 * Holds an important expression made of a movie reference id, commentary text, example sentences
 * and a Japanese translation. The example sentences come either as a flat list or as a list of
 * lists. The has... methods report which parts are present and treat null and empty strings or
 * lists alike as absent. hasExpressions widens hasEnglishExpressions by also accepting a non-empty
 * Japanese translation. equals and hashCode use all five fields.
 */
package jp.prideno.android.domain.entity;

import android.text.TextUtils;

import java.util.List;

import jp.prideno.android.domain.valueobject.ExpressionSentence;

public class ImportantExpression {

    private String movieReferenceId;

    private String commentary;

    /**
     * 表現の例文（リスト)
     */
    private List<ExpressionSentence> expressionSentences;

    /**
     * 表現の例文(List<List<>>版)<br>
     * 次のようなJSON形式のデータであれば、こちらにデータが格納される。
     * 
     * <pre>
     * [[{{javaScript}},{{javaScript2}}],[...],...]
     * </pre>
     */
    private List<List<ExpressionSentence>> expressionSentencesList;

    /**
     * 表現の日本語訳
     */
    private String expressionJapanese;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The instanceof check rejects null and lets an instance of a subclass pass on to the
        // field comparisons.
        if (!(o instanceof ImportantExpression)) {
            return false;
        }

        ImportantExpression that = (ImportantExpression) o;

        if (getMovieReferenceId() != null ? !getMovieReferenceId().equals(
                that.getMovieReferenceId()) : that.getMovieReferenceId() != null) {
            return false;
        }
        if (getCommentary() != null ? !getCommentary()
                .equals(that.getCommentary()) : that.getCommentary() != null) {
            return false;
        }
        if (getExpressionSentences() != null ? !getExpressionSentences().equals(
                that.getExpressionSentences()) : that.getExpressionSentences() != null) {
            return false;
        }
        // The nested form uses List.equals, which compares each inner list in order, element by
        // element.
        if (getExpressionSentencesList() != null ? !getExpressionSentencesList().equals(
                that.getExpressionSentencesList()) : that.getExpressionSentencesList() != null) {
            return false;
        }
        return getExpressionJapanese() != null ? getExpressionJapanese().equals(
                that.getExpressionJapanese()) : that.getExpressionJapanese() == null;
    }

    public String getCommentary() {
        return commentary;
    }

    public String getExpressionJapanese() {
        return expressionJapanese;
    }

    public List<ExpressionSentence> getExpressionSentences() {
        return expressionSentences;
    }

    public List<List<ExpressionSentence>> getExpressionSentencesList() {
        return expressionSentencesList;
    }

    public String getMovieReferenceId() {
        return movieReferenceId;
    }

    public boolean hasCommentary() {
        // TextUtils.isEmpty is true for null or zero length, so commentary made only of spaces
        // still counts as present.
        return !TextUtils.isEmpty(this.commentary);
    }

    public boolean hasEnglishExpressions() {
        // Either list form is enough; a nested list that holds only empty inner lists still has a
        // size above zero and counts as having English expressions.
        if ((this.expressionSentences != null && this.expressionSentences.size() > 0)
                || (this.expressionSentencesList != null && this.expressionSentencesList.size() > 0)) {
            return true;
        }
        return false;
    }

    public boolean hasExpressions() {
        // Example: both lists empty and expressionJapanese non-empty give true here, while
        // hasEnglishExpressions gives false for the same object.
        if ((this.expressionSentences != null && this.expressionSentences.size() > 0)
                || (this.expressionSentencesList != null && this.expressionSentencesList.size() > 0)
                || !TextUtils.isEmpty(this.expressionJapanese)) {
            return true;
        }
        return false;
    }

    public boolean hasMovie() {
        // The rule matches hasCommentary: only a null or zero-length id means there is no movie.
        return !TextUtils.isEmpty(this.movieReferenceId);
    }

    @Override
    public int hashCode() {
        // Fields are folded in the order equals checks them, with multiplier 31 and 0 for each
        // null field, so equal objects hash alike.
        int result = getMovieReferenceId() != null ? getMovieReferenceId().hashCode() : 0;
        result = 31 * result + (getCommentary() != null ? getCommentary().hashCode() : 0);
        result = 31 * result
                + (getExpressionSentences() != null ? getExpressionSentences().hashCode() : 0);
        result = 31 * result
                + (getExpressionSentencesList() != null ? getExpressionSentencesList().hashCode()
                        : 0);
        result = 31 * result
                + (getExpressionJapanese() != null ? getExpressionJapanese().hashCode() : 0);
        return result;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public void setExpressionJapanese(String expressionJapanese) {
        this.expressionJapanese = expressionJapanese;
    }

    public void setExpressionSentences(List<ExpressionSentence> expressionSentences) {
        this.expressionSentences = expressionSentences;
    }

    public void setExpressionSentencesList(List<List<ExpressionSentence>> expressionSentencesList) {
        this.expressionSentencesList = expressionSentencesList;
    }

    public void setMovieReferenceId(String movieReferenceId) {
        this.movieReferenceId = movieReferenceId;
    }
}
