/*
 * Runs two jobs on one shared background worker, so a summary submit and a subsection load never
 * overlap and run in the order submitted. submitSummary builds contents from a summary and posts a
 * plain success or failure event. loadSubsections fetches a quiz's subsections and posts sticky
 * results or failures, keeping HTTP errors apart from the rest.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.ListeningPlusTrainingSummary;
import jp.prideno.android.domain.entity.QuickWordQuizSubsection;
import jp.prideno.android.datasource.QuickWordQuizSource;
import jp.prideno.android.datasource.QuickWordQuizSubsectionSource;

public class TrainingPresenter implements TrainingSubmitter {

    // repository
    private QuickWordQuizSubsectionSource quickWordQuizRepository;
    private QuickWordQuizSource trainingRepository;
    // message
    private de.greenrobot.event.EventBus eventBus;

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public TrainingPresenter(QuickWordQuizSubsectionSource quickWordQuizRepository,
                             QuickWordQuizSource trainingRepository, de.greenrobot.event.EventBus eventBus) {
        this.quickWordQuizRepository = quickWordQuizRepository;
        this.trainingRepository = trainingRepository;
        this.eventBus = eventBus;
    }

    @Override
    public void submitSummary(final ListeningPlusTrainingSummary summary) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    trainingRepository.buildContents(summary);
                    // A plain post, not a sticky one, so a subscriber that registers after this
                    // moment misses the outcome, unlike the sticky subsection events below.
                    eventBus.post(new SummarySubmitted());
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    trainingRepository.selectQuiz(summary.getSubsectionId());
                    eventBus.post(new SubmitFailure(ErrorKind.Unknown));
                }
            }
        });
    }

    @Override
    public void loadSubsections(final int quizId) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<QuickWordQuizSubsection> subsections = quickWordQuizRepository.getSubsections(quizId);
                    eventBus.postSticky(new SubsectionsLoaded(subsections));
                } catch (retrofit2.HttpException networkException) {
                    eventBus.postSticky(new SubsectionLoadFailure(ErrorKind.Network));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new SubsectionLoadFailure(ErrorKind.Unknown));
                }
            }
        });
    }
}
