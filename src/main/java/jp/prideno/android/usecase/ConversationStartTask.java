/*
 * Declares an asynchronous start operation that returns a Future, plus ConversationResult, which
 * carries an ErrorKind through ServiceHolder and a ready flag, and an empty ConversationEmpty
 * type.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

public interface ConversationStartTask {

	public Future<?> start();

	public class ConversationResult extends ServiceHolder {

		public boolean isReady;

		public ConversationResult(ErrorKind error, boolean isReady){
			super(error);
			this.isReady = isReady;
		}
	}

	public class ConversationEmpty {}
}
