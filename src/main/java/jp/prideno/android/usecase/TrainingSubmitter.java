/*
 * Declares summary submission and subsection loading with their events: SummarySubmitted,
 * SubsectionsLoaded holding the list, and SubmitFailure and SubsectionLoadFailure, each carrying
 * an ErrorKind.
 */
package jp.prideno.android.usecase;

import java.util.List;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.domain.entity.QuickWordQuizSubsection;

public interface TrainingSubmitter {

    void submitSummary(ListeningPlusTrainingSummary training);

    void loadSubsections(int trainingId);

    class SubmitFailure extends ServiceHolder {
        public SubmitFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }

    class SummarySubmitted {
    }

    class SubsectionsLoaded {
        public List<QuickWordQuizSubsection> subsections;
        public SubsectionsLoaded(List<QuickWordQuizSubsection> subsections) {
            this.subsections = subsections;
        }
    }

    class SubsectionLoadFailure extends ServiceHolder {
        public SubsectionLoadFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
