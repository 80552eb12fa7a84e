/*
 * Answers whether an event of a given type has been logged, either at any time or within the
 * current week, and posts new occurrences. Types marked for local tracking also keep a visited
 * flag in local preferences, which getLog reads first and which getLog and saveLog set. The weekly
 * query bounds its time range with weekStartMillis and now.
 */
package jp.prideno.android.repository;

import java.util.Calendar;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.EventLogStore;
import jp.prideno.android.api.exception.ApiServiceFactory;
import jp.prideno.android.homebanner.TrackPreferences;
import jp.prideno.android.domain.entity.EventLog;
import jp.prideno.android.domain.valueobject.EventLogType;
import jp.prideno.android.infra.api.request.SaveEventLogRequest;
import jp.prideno.android.infra.api.response.GetEventLogResponse;
import network.NetworkException;

public class EventLogGateway implements EventLogStore {
	private ApiServiceFactory apiClient;
	private AuthStore sessionProvider;
	private TrackPreferences localEventStore;

	public EventLogGateway(ApiServiceFactory apiClient, AuthStore sessionProvider,
			TrackPreferences localEventStore) {
		this.apiClient = apiClient;
		this.sessionProvider = sessionProvider;
		this.localEventStore = localEventStore;
	}

	/**
	 * Current time in milliseconds, used as the upper bound of the weekly range and as the
	 * reference point inside weekStartMillis.
	 */
	private long now() {
		Calendar now = Calendar.getInstance();
		now.get(Calendar.DAY_OF_WEEK);
		return now.getTimeInMillis();
	}

	// Monday 00:00 of the current week, in local time.
	private long weekStartMillis() {
		Calendar now = Calendar.getInstance();
		// Setting DAY_OF_WEEK stays inside the calendar week as the default locale defines it, so
		// where weeks start on Sunday, a Sunday moves forward to the following Monday.
		now.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		// That case lands in the future, so stepping back seven days yields the Monday six days
		// before that Sunday; on any other day the Monday is already in the past.
		if (now.getTimeInMillis() > now()) {
			now.add(Calendar.DATE, -7);
		}
		return now.getTimeInMillis();
	}

	@Override
	public EventLog getLog(EventLogType type) throws NetworkException {
		// Locally tracked types that have already been seen are answered from preferences alone,
		// with no network call.
		boolean trackLocally = type.shouldTrackLocally();
		if (trackLocally && localEventStore.isEventLogTypeVisited(type)) {
			return new EventLog(type, true);
		}

		// Both range bounds are passed as null here, whereas fetchLog passes this week's start and
		// the current time.
		GetEventLogResponse response = this.apiClient
				.createAuthenticatedApi(sessionProvider.getToken()).getEventLogExists(type.getId(), null, null).blockingGet();
		// Only a positive answer is stored locally; a negative one is queried again next time, and
		// this class never clears the flag once it is set.
		if (trackLocally && response.exists()) {
			localEventStore.setEventLogTypeVisited(type);
		}

		return new EventLog(type, response.exists());
	}

	/**
	 * Limits the query to the span from Monday 00:00 of this week up to now, and never reads or
	 * writes the local visited flag.
	 */
	@Override
	public EventLog fetchLog(EventLogType type) throws NetworkException {
		long now = now();
		long start = weekStartMillis();
		GetEventLogResponse response = this.apiClient
				.createAuthenticatedApi(sessionProvider.getToken()).getEventLogExists(type.getId(), start, now).blockingGet();
		return new EventLog(type, response.exists());
	}

	@Override
	public void saveLog(EventLogType type) throws NetworkException {
		this.apiClient.createAuthenticatedApi(sessionProvider.getToken()).postEventLog(new SaveEventLogRequest(type.getId()))
				.blockingAwait();
		// The local flag is set only after the post returns, so a failed post leaves it unset.
		if (type.shouldTrackLocally()) {
			localEventStore.setEventLogTypeVisited(type);
		}
	}
}
