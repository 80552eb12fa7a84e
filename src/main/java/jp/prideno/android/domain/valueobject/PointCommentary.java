/*
 * Commentary content made of an optional movie reference, a Japanese header, nested lists of
 * English header sentences and a body text, filled by Gson or through setters. The has* methods
 * report which parts are non-empty, treating null and empty alike. equals and hashCode cover all
 * four fields, including element-by-element list equality.
 */
package jp.prideno.android.domain.valueobject;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PointCommentary {
    private String movieReferenceId;
    /**
     * The JSON key "header" fills this field, so the field name does not match the key.
     */
    @SerializedName("header")
    private String headerJapanese;
    /**
     * Two-level list; hasheaderEnglishSentences checks only the outer list's size, so an outer
     * list holding one empty inner list still counts as present.
     */
    private List<List<HeaderEnglishSentence>> headerEnglishSentencesList;
    private String body;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PointCommentary)) return false;

        PointCommentary that = (PointCommentary) o;

        // Null-safe field-by-field comparison; the list check uses List.equals, so order and each
        // nested element's equals both matter.
        if (getMovieReferenceId() != null ? !getMovieReferenceId().equals(that.getMovieReferenceId()) : that.getMovieReferenceId() != null)
            return false;
        if (getHeaderJapanese() != null ? !getHeaderJapanese().equals(that.getHeaderJapanese()) : that.getHeaderJapanese() != null)
            return false;
        if (getHeaderEnglishSentencesList() != null ? !getHeaderEnglishSentencesList().equals(that.getHeaderEnglishSentencesList()) : that.getHeaderEnglishSentencesList() != null)
            return false;
        return getBody() != null ? getBody().equals(that.getBody()) : that.getBody() == null;

    }

    public String getBody() {
        return body;
    }

    public List<List<HeaderEnglishSentence>> getHeaderEnglishSentencesList() {
        return headerEnglishSentencesList;
    }

    public String getHeaderJapanese() {
        return headerJapanese;
    }

    public String getMovieReferenceId() {
        return movieReferenceId;
    }

    /**
     * TextUtils.isEmpty returns true for both null and "", so either means no body.
     */
    public boolean hasBody() {
        return !TextUtils.isEmpty(body);
    }

    /**
     * True if either header part exists, e.g. a null Japanese header with one sentence group still
     * returns true.
     */
    public boolean hasHeaders() {
        return !TextUtils.isEmpty(headerJapanese) || hasheaderEnglishSentences();
    }

    public boolean hasMovie() {
        return !TextUtils.isEmpty(movieReferenceId);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, with null contributing 0, so equal objects always
        // get equal hashes.
        int result = getMovieReferenceId() != null ? getMovieReferenceId().hashCode() : 0;
        result = 31 * result + (getHeaderJapanese() != null ? getHeaderJapanese().hashCode() : 0);
        result = 31 * result + (getHeaderEnglishSentencesList() != null ? getHeaderEnglishSentencesList().hashCode() : 0);
        result = 31 * result + (getBody() != null ? getBody().hashCode() : 0);
        return result;
    }

    public boolean hasheaderEnglishSentences() {
        return headerEnglishSentencesList != null && headerEnglishSentencesList.size() > 0;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setHeaderEnglishSentencesList(List<List<HeaderEnglishSentence>> headerEnglishSentencesList) {
        this.headerEnglishSentencesList = headerEnglishSentencesList;
    }

    public void setHeaderJapanese(String headerJapanese) {
        this.headerJapanese = headerJapanese;
    }

    public void setMovieReferenceId(String movieReferenceId) {
        this.movieReferenceId = movieReferenceId;
    }
}
