/*
 * Holds a list of point commentaries together with a movie reference ID. Gson fills the list from
 * the JSON key "texts" through the SerializedName annotation. Both fields may be null, and
 * equality and hashing treat a null field as equal only to another null.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.prideno.android.domain.valueobject.PointCommentary;

/**
 * 要点解説リスト
 */
public class Commentary {

    /**
     * 要点解説リスト
     */
    @SerializedName("texts")
    private List<PointCommentary> pointCommentaries;

    /**
     * This field has no SerializedName, so Gson matches it under the name given by its field
     * naming policy, which by default is the field name itself.
     */
    private String movieReferenceId;

    public void setPointCommentaries(List<PointCommentary> pointCommentaries) {
        this.pointCommentaries = pointCommentaries;
    }

    public List<PointCommentary> getPointCommentaries() {
        return pointCommentaries;
    }

    public String getMovieReferenceId() {
        return movieReferenceId;
    }

    public void setMovieReferenceId(String movieReferenceId) {
        this.movieReferenceId = movieReferenceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Commentary)) return false;

        Commentary that = (Commentary) o;

        if (getPointCommentaries() != null ? !getPointCommentaries().equals(that.getPointCommentaries()) : that.getPointCommentaries() != null)
            return false;
        return getMovieReferenceId() != null ? getMovieReferenceId().equals(that.getMovieReferenceId()) : that.getMovieReferenceId() == null;

    }

    @Override
    public int hashCode() {
        int result = getPointCommentaries() != null ? getPointCommentaries().hashCode() : 0;
        result = 31 * result + (getMovieReferenceId() != null ? getMovieReferenceId().hashCode() : 0);
        return result;
    }
}
