/*
 * Holds the list of pronounce movies for narikiri speaking.
 */
package jp.prideno.android.infra.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.prideno.android.domain.entity.PronounceMovie;

public class GetNarikiriSpeakingResponse {

    /**
     * Gson fills this field from the JSON key pronounceMovieReferenceIds instead of from the field
     * name.
     */
    @SerializedName("pronounceMovieReferenceIds")
    private List<PronounceMovie> pronounceMovies;

    public List<PronounceMovie> getPronounceMovies() {
        return pronounceMovies;
    }

    public void setPronounceMovies(List<PronounceMovie> pronounceMovies) {
        this.pronounceMovies = pronounceMovies;
    }
}
