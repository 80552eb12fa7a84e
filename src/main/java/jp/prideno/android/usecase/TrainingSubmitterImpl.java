/*
 * Handles the training summary and subsection callbacks on one background thread and reports
 * results as sticky bus events. onSummaryLoaded builds contents from the summary.
 * onSubsectionSelected fetches the subsection list and posts it as SubsectionsLoaded. In that
 * fetch, retrofit2.HttpException maps to a Network Failure, and other exceptions are recorded and
 * map to Unknown. Both callbacks share the single-thread executor, so a subsection load queued
 * after a summary build waits for the build to finish.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.datasource.LiaisonTrainingSource;
import jp.prideno.android.datasource.LiaisonTrainingSubsectionSource;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.LiaisonTrainingSubsection;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;

public class TrainingSubmitterImpl implements TrainingSummaryListener {

    /**
     * Shared by both callbacks, which keeps their tasks in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private LiaisonTrainingSubsectionSource subsectionRepository;
    private LiaisonTrainingSource summaryRepository;
    private de.greenrobot.event.EventBus eventBus;

    public TrainingSubmitterImpl(LiaisonTrainingSubsectionSource subsectionRepository,
                                 LiaisonTrainingSource summaryRepository, de.greenrobot.event.EventBus eventBus) {
        this.subsectionRepository = subsectionRepository;
        this.summaryRepository = summaryRepository;
        this.eventBus = eventBus;
    }

    @Override
    public void onSummaryLoaded(final ListeningPlusTrainingSummary summary) {
        // The Future is dropped; callers see the result only through the bus.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // On success a Retry object goes to eventBus.postSticky. On any Exception the error is
                    // recorded, then selectTraining is called with the summary's subsection id,
                    // then a NetworkFailure carrying Unknown is sent.
                    summaryRepository.buildContents(summary);
                    eventBus.postSticky(new Retry());
                } catch(Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    summaryRepository.selectTraining(summary.getSubsectionId());
                    eventBus.postSticky(new NetworkFailure(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public void onSubsectionSelected(final int subsectionId) {
        // The Future is dropped here too.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    List<LiaisonTrainingSubsection> quickWordQuizSubsections = subsectionRepository
                            .getSubsections(subsectionId);
                    eventBus.postSticky(new SubsectionsLoaded(quickWordQuizSubsections));
                } catch(retrofit2.HttpException e){
                    eventBus.postSticky(new Failure(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new Failure(ErrorKind.Unknown));
                }
            }
        });
    }
}
