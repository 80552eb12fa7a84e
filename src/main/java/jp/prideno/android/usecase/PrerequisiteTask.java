/*
 * Contract for an asynchronous check whose result is a PrerequisiteStatus holding a member flag
 * and a premium flag.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

public interface PrerequisiteTask {

	public Future<?> check();

	public class PrerequisiteStatus{

		public final boolean isMember;
		public final boolean isPremium;

		public PrerequisiteStatus(boolean isMember, boolean isPremium){
			this.isMember = isMember;
			this.isPremium = isPremium;
		}
	}
}
