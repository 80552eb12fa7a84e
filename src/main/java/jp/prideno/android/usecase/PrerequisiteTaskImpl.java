/*
 * Runs the prerequisite check on a background thread, reading two flags from IntentChecker and
 * posting them together as a sticky PrerequisiteStatus.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import de.greenrobot.event.EventBus;
import jp.prideno.android.datasource.IntentChecker;

public class PrerequisiteTaskImpl implements PrerequisiteTask {

	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private IntentChecker userStatusSource;
	private EventBus eventBus;

	public PrerequisiteTaskImpl(IntentChecker userStatusSource, EventBus eventBus){
		this.userStatusSource = userStatusSource;
		this.eventBus = eventBus;
	}

	@Override
	public Future<?> check(){

		return executor.submit(new Runnable() {
			@Override
			public void run() {
				// isMember takes the value of isCallbackFilterDeclared() and isPremium takes that of
				// hasAccessToken().
				boolean isMember = userStatusSource.isCallbackFilterDeclared();
				boolean isPremium = userStatusSource.hasAccessToken();

				// There is no exception handling, so if either query throws, nothing is posted and
				// the exception is held only in the returned Future.
				eventBus.postSticky(new PrerequisiteStatus(isMember, isPremium));
			}
		});
	}
}
