/*
 * Contract for submitting an elapsed time in milliseconds asynchronously, with SubmitSuccess and
 * SubmitFailure as the outcome types the implementation posts.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

public interface ConversationTimeSubmitter {

    public Future<?> submitTime(long millis);

    public class SubmitSuccess{}

    public class SubmitFailure extends ServiceHolder{
        public SubmitFailure(ErrorKind errorKind){
            super(errorKind);
        }
    }
}
