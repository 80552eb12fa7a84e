/*
 * Declares a single toggle call by lesson id, plus a Failure type wrapping an ErrorKind and a
 * FavoriteState holding one boolean.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.download.ErrorKind;

public interface FavoriteToggler {

    void toggle(int lessonId);


    class Failure extends ServiceHolder {
        public Failure(ErrorKind event) {
            super(event);
        }
    }


    class FavoriteState {
        public final boolean isFavorite;


        /**
         * lessonId is accepted but not stored; only the flag is kept.
         */
        public FavoriteState(int lessonId, boolean isFavorite) {
            this.isFavorite = isFavorite;
        }
    }
}
