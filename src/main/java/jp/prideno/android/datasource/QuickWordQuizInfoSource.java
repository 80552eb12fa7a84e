/*
 * Contract returning a QuickWordQuizInfo, declaring NetworkException.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.domain.entity.QuickWordQuizInfo;
import network.NetworkException;

public interface QuickWordQuizInfoSource {
    QuickWordQuizInfo getInfo() throws NetworkException;
}
