package jp.prideno.android.datasource;

import jp.prideno.android.tracking.dispatch.session.SessionInfo;

public interface SelectionStore {
    /**
     * The selection is held as a tracking SessionInfo value.
     */
    SessionInfo getSelection();

    void setSelection(final SessionInfo selection);
}
