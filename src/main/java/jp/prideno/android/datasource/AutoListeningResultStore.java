/*
 * Contract for auto-listening results: save and saveAll store a list of results, sendCachedResults
 * takes no input, isSaved reports a flag, and clearCache empties the cache.
 */
package jp.prideno.android.datasource;

import java.io.IOException;
import java.util.List;

import jp.prideno.android.domain.valueobject.AutoListeningResult;
import network.NetworkException;

public interface AutoListeningResultStore {

    void sendCachedResults() throws IOException;

    void save(final List<AutoListeningResult> results) throws IOException;

    /**
     * Declares no exception, unlike the save and send methods.
     */
    boolean isSaved();

    /**
     * saveAll reports failure as NetworkException, while sendCachedResults and save throw
     * IOException.
     */
    void saveAll(final List<AutoListeningResult> results) throws NetworkException;

    void clearCache();

}
