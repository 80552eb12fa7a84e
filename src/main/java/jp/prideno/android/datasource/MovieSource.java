/*
 * Contract listing the PronounceMovie entries for a lesson id; the caller passes a useCache flag
 * with each call.
 */
package jp.prideno.android.datasource;

import java.util.List;

import jp.prideno.android.domain.entity.PronounceMovie;
import network.NetworkException;

public interface MovieSource {
	List<PronounceMovie> getPronounceMovies(int lessonId, boolean useCache) throws NetworkException;
}
