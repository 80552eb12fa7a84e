/*
 * Contract returning the ListeningPlus entity, declaring NetworkException.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.entity.ListeningPlus;
import network.NetworkException;

public interface ListeningPlusSource {
    ListeningPlus getListeningPlus() throws NetworkException;
}
