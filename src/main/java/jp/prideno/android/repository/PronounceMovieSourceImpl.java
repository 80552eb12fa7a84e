package jp.prideno.android.repository;

import java.util.List;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.MovieSource;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.domain.entity.PronounceMovie;
import jp.prideno.android.infra.api.response.GetNarikiriSpeakingResponse;

/**
 * Fetches pronounce movies and keeps the last list for shuffle requests.
 */
public class PronounceMovieSourceImpl implements MovieSource {
    private ApiServiceFactory apiFactory;
    private AuthStore session;

    //　プレイリストキャッシュ
    private List<PronounceMovie> movies;

    public PronounceMovieSourceImpl(ApiServiceFactory apiFactory, AuthStore session) {
        this.apiFactory = apiFactory;
        this.session = session;
        this.movies = null;
    }

    @Override
    public List<PronounceMovie> getPronounceMovies(int subsectionId, boolean useCache) throws retrofit2.HttpException {
        // The cached list is reused only when useCache is true and the list is non-empty. That
        // reuse ignores subsectionId, so a different subsection still gets the old list.
        if (movies == null || movies.size() == 0 || !useCache) {
            GetNarikiriSpeakingResponse response =
                    apiFactory.createAuthenticatedApi(session.getToken())
                            .getNarikiriSpeaking(subsectionId).blockingGet();
            movies = response.getPronounceMovies();
        }

        // Returns the cached instance itself, so changes by the caller, such as shuffling, persist
        // into the next call.
        return movies;
    }
}
