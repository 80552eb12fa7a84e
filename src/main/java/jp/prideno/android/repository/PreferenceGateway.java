/*
 * Maps a SessionInfo onto three preference values (session ID, previous session ID and start time)
 * and rebuilds one from them.
 */
package jp.prideno.android.repository;

import jp.prideno.android.tracking.dispatch.session.SessionInfo;
import jp.prideno.android.datasource.SelectionStore;
import jp.prideno.android.homebanner.LogSessionPreferences;

public class PreferenceGateway implements SelectionStore {
	private LogSessionPreferences preferenceStore;

	public PreferenceGateway(LogSessionPreferences preferenceStore) {
		this.preferenceStore = preferenceStore;
	}

	/**
	 * Builds a new SessionInfo on each call from whatever the preferences currently hold; no copy
	 * is cached here.
	 */
	@Override
	public SessionInfo getSessionInfo() {
		String sessionId = preferenceStore.getSessionId();
		String preSessionId = preferenceStore.getPreSessionId();
		long startTimeMillis = preferenceStore.getSessionTimestamp();
		return new SessionInfo(sessionId, preSessionId, startTimeMillis);
	}

	/**
	 * Writes the three values one after another, so a concurrent getSessionInfo could see a mix of
	 * old and new values.
	 */
	@Override
	public void setSessionInfo(SessionInfo sessionInfo) {
		preferenceStore.setSessionId(sessionInfo.getSessionId());
		preferenceStore.setPreSessionId(sessionInfo.getPreSessionId());
		preferenceStore.setSessionTimestamp(sessionInfo.getStartTimeMillis());
	}

}
