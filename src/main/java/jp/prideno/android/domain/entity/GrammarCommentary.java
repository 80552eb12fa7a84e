/*
 * Holds a grammar explanation made of a movie reference id, commentary text, example sentences and
 * a Japanese translation. The example sentences come either as a flat list or as a list of lists.
 * The has... methods report which parts are present and treat null and empty strings or lists
 * alike as absent. hasGrammars widens hasEnglishGrammars by also accepting a non-empty Japanese
 * translation. equals and hashCode use all five fields.
 */
package jp.prideno.android.domain.entity;

import android.text.TextUtils;

import java.util.List;

import jp.prideno.android.domain.valueobject.GrammarSentence;

public class GrammarCommentary {

    private String movieReferenceId;

    private String commentary;

    /**
     * 文法の例文（リスト)
     */
    private List<GrammarSentence> grammarSentences;

    /**
     * 文法の例文(List<List<>>版)<br>
     * 次のようなJSON形式のデータであれば、こちらにデータが格納される。
     *
     * <pre>
     * [[{{javaScript}},{{javaScript2}}],[...],...]
     * </pre>
     */
    private List<List<GrammarSentence>> grammarSentencesList;

    /**
     * 文法解説の日本語訳
     */
    private String grammarJapanese;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Comparing getClass means an instance of a subclass never equals an instance of this
        // class, unlike an instanceof check; a null argument is rejected here.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GrammarCommentary that = (GrammarCommentary) o;

        if (getMovieReferenceId() != null ? !getMovieReferenceId().equals(
                that.getMovieReferenceId()) : that.getMovieReferenceId() != null) {
            return false;
        }
        if (getCommentary() != null ? !getCommentary().equals(that.getCommentary())
                : that.getCommentary() != null) {
            return false;
        }
        if (getGrammarSentences() != null ? !getGrammarSentences().equals(
                that.getGrammarSentences()) : that.getGrammarSentences() != null) {
            return false;
        }
        // The nested form uses List.equals, which compares each inner list in order, element by
        // element.
        if (getGrammarSentencesList() != null ? !getGrammarSentencesList().equals(
                that.getGrammarSentencesList()) : that.getGrammarSentencesList() != null) {
            return false;
        }
        return getGrammarJapanese() != null ? getGrammarJapanese().equals(
                that.getGrammarJapanese()) : that.getGrammarJapanese() == null;
    }

    public String getCommentary() {
        return commentary;
    }

    public String getGrammarJapanese() {
        return grammarJapanese;
    }

    public List<GrammarSentence> getGrammarSentences() {
        return grammarSentences;
    }

    public List<List<GrammarSentence>> getGrammarSentencesList() {
        return grammarSentencesList;
    }

    public String getMovieReferenceId() {
        return movieReferenceId;
    }

    public boolean hasCommentary() {
        // TextUtils.isEmpty is true for null or zero length, so commentary made only of spaces
        // still counts as present.
        return  !TextUtils.isEmpty(this.commentary);
    }

    public boolean hasEnglishGrammars() {
        // Either list form is enough; a nested list that holds only empty inner lists still has a
        // size above zero and counts as having grammars.
        if ((this.grammarSentences != null && this.grammarSentences.size() > 0)
                || (this.grammarSentencesList != null && this.grammarSentencesList.size() > 0)) {
            return true;
        }
        return false;
    }

    public boolean hasGrammars() {
        // Example: both lists null and grammarJapanese non-empty give true here, while
        // hasEnglishGrammars gives false for the same object.
        if ((this.grammarSentences != null && this.grammarSentences.size() > 0)
                || (this.grammarSentencesList != null && this.grammarSentencesList.size() > 0)
                || !TextUtils.isEmpty(this.grammarJapanese)) {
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
        result = 31 * result + (getGrammarSentences() != null ? getGrammarSentences().hashCode() : 0);
        result = 31 * result
                + (getGrammarSentencesList() != null ? getGrammarSentencesList().hashCode() : 0);
        result = 31 * result + (getGrammarJapanese() != null ? getGrammarJapanese().hashCode() : 0);
        return result;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public void setGrammarJapanese(String grammarJapanese) {
        this.grammarJapanese = grammarJapanese;
    }

    public void setGrammarSentences(List<GrammarSentence> grammarSentences) {
        this.grammarSentences = grammarSentences;
    }

    public void setGrammarSentencesList(List<List<GrammarSentence>> grammarSentencesList) {
        this.grammarSentencesList = grammarSentencesList;
    }

    public void setMovieReferenceId(String movieReferenceId) {
        this.movieReferenceId = movieReferenceId;
    }
}
