/*
 * Declares an asynchronous load of pronunciation movies that takes a studying flag, plus the
 * MovieList and Failure types that the implementation posts.
 */
package jp.prideno.android.usecase;

import java.util.List;
import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.PronounceMovie;
import jp.prideno.android.download.ErrorKind;

public interface PronounceMovieLoader {

    Future<?> loadPronounceMovies(boolean isUserStudying);


    class MovieList {
        private final List<PronounceMovie> movies;


        public MovieList(List<PronounceMovie> movies) {
            this.movies = movies;
        }


        /**
         * Returns the list held since construction, not a copy, so changes made by the caller
         * affect this object.
         */
        public List<PronounceMovie> getMovies() {
            return movies;
        }
    }


    class Failure extends ServiceHolder {
        public Failure(ErrorKind event) {
            super(event);
        }
    }
}
