/*
 * Declares callbacks for a selected subsection id and a loaded training summary, plus the event
 * types around them.
 */
package jp.prideno.android.usecase;

import java.util.List;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.domain.entity.LiaisonTrainingSubsection;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.download.ErrorKind;

public interface TrainingSummaryListener {

    void onSubsectionSelected(int id);


    void onSummaryLoaded(ListeningPlusTrainingSummary summary);


    class SubsectionsLoaded {
        public List<LiaisonTrainingSubsection> subsections;


        public SubsectionsLoaded(List<LiaisonTrainingSubsection> subsections) {
            this.subsections = subsections;
        }
    }


    /**
     * Carries no data; only its type matters to a subscriber.
     */
    class Retry {

    }


    class Failure extends ServiceHolder {
        public Failure(ErrorKind event) {
            super(event);
        }
    }


    /**
     * Holds an ErrorKind the same way as Failure but is a separate type, so a subscriber can
     * handle the two cases with different methods.
     */
    class NetworkFailure extends ServiceHolder {
        public NetworkFailure(ErrorKind event) {
            super(event);
        }
    }
}
