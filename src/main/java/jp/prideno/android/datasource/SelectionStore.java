/*
 * Contract that reads and writes one SessionInfo.
 */
package jp.prideno.android.datasource;

import jp.prideno.android.tracking.dispatch.session.SessionInfo;

public interface SelectionStore {
    SessionInfo getSessionInfo();

    void setSessionInfo(final SessionInfo sessionInfo);
}
